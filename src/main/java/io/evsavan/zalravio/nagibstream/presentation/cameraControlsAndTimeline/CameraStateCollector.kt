/*
 * Feeds camera states from the fragment's view model to the fragment, and a newer state cancels
 * any unfinished handling of the previous one.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import kotlinx.coroutines.flow.collectLatest

internal class CameraStateCollector(
    private val fragment: CameraControllingAndTimelineFragment
) {

    suspend fun collect() {
        fragment.viewModel.cameraStateFlow.collectLatest { state ->
            fragment.onCameraStateChanged(state)
        }
    }
}
