/*
 * Routes timeline selection state changes to the fragment, showing selection for download or
 * deletion and hiding it on HideSelection.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import io.evsavan.zalravio.nagibstream.presentation.CameraRepository

internal class TimelineSelectionListener(
    private val fragment: CameraControllingAndTimelineFragment
) : (CameraRepository.TimelineSelectionState?) -> Unit {

    override fun invoke(state: CameraRepository.TimelineSelectionState?) {
        if (state == null) return

        // Both selecting modes pass the state itself so the fragment can tell download from
        // deletion, and any other state changes nothing.
        when (state) {
            CameraRepository.TimelineSelectionState.SelectForDownload,
            CameraRepository.TimelineSelectionState.SelectForDeletion -> {
                fragment.showTimelineSelection(state)
            }

            CameraRepository.TimelineSelectionState.HideSelection -> {
                fragment.hideTimelineSelection()
            }

            else -> Unit
        }
    }
}
