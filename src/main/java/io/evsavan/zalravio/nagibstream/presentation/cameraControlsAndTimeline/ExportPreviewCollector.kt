/*
 * Passes each non-null export model from the view model to handleExportModel.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import kotlinx.coroutines.flow.collectLatest

private class ExportPreviewCollector(private val fragment: CameraControllingAndTimelineFragment) {
    suspend fun collect() {
        fragment.viewModel.timelineExportModelFlow.collectLatest {
            // Null emissions are skipped, so the fragment keeps whatever model it handled last.
            if (it != null) {
                fragment.handleExportModel(it)
            }
        }
    }
}
