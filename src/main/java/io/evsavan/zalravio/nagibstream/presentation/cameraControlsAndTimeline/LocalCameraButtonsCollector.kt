/*
 * Pushes each show-only-local-buttons flag from the view model into the fragment, and a newer flag
 * cancels unfinished handling of an older one.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import kotlinx.coroutines.flow.collectLatest

internal class LocalCameraButtonsCollector(
    private val fragment: CameraControllingAndTimelineFragment
) {

    suspend fun collect() {
        fragment.viewModel.showOnlyLocalCameraButtonsFlow.collectLatest { showOnlyLocal ->
            fragment.setShowOnlyLocalCameraButtons(showOnlyLocal)
        }
    }
}
