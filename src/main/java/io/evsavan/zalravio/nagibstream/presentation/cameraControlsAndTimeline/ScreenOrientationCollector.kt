/*
 * Re-evaluates the shared link's visibility each time the screen orientation state emits.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import kotlinx.coroutines.flow.collectLatest

private class ScreenOrientationCollector(private val fragment: CameraControllingAndTimelineFragment) {
    suspend fun collect() {
        fragment.viewModel.screenOrientationStateFlow.collectLatest {
            // Pairs the new orientation with the shared link LiveData's current value, which can
            // be null.
            fragment.changeSharedLinkVisibility(
                fragment.viewModel.sharedLinkLiveData.value,
                it.isVertical,
            )
        }
    }
}
