/*
 * Forwards each archive fragments state from the fragment's view model to onArchiveStateChanged;
 * collect() suspends while the collection runs.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import kotlinx.coroutines.flow.collectLatest

private class ArchiveFragmentsCollector(private val fragment: CameraControllingAndTimelineFragment) {
    suspend fun collect() {
        fragment.viewModel.archiveFragmentsStateFlow.collectLatest {
            fragment.onArchiveStateChanged(it)
        }
    }
}
