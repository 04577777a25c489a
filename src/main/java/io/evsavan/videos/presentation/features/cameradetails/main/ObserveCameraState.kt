/*
 * Passes every camera state the view model emits to switchToCamera. Collection never returns
 * normally.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import kotlinx.coroutines.flow.collect

internal suspend fun CameraDetailsFragment.observeCameraState(): Nothing =
    viewModel.cameraState.collect {
        switchToCamera(it)
    }
