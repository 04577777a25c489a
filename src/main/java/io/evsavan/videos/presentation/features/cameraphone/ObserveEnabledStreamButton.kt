/*
 * Keeps the start-stream button's enabled and clickable state in step with the view model, and
 * suspends until it is cancelled.
 */
package io.evsavan.videos.presentation.features.cameraphone

import kotlinx.coroutines.flow.collect

suspend fun Camera2VideoFragment.observeEnabledStreamButton(): Nothing = viewModel.isEnabledStreamButton
    .collect { isEnabled ->
        binding.actionStartStream.isEnabled = isEnabled
        binding.actionStartStream.isClickable = isEnabled
    }
