/*
 * Shows the sharing-link action, or removes it from the layout, as the view model's flag changes,
 * and suspends until it is cancelled.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.view.View
import kotlinx.coroutines.flow.collect

suspend fun Camera2VideoFragment.observeShowSharedLink(): Nothing = viewModel.isShowSharedLink
    .collect { isShow ->
        binding.actionSharingLink.visibility = if (isShow) View.VISIBLE else View.GONE
    }
