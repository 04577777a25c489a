/*
 * Shows the view model's export download size as human-readable text in the timeline export panel.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import android.text.format.Formatter
import kotlinx.coroutines.flow.collectLatest

private class DownloadSizeCollector(private val fragment: CameraControllingAndTimelineFragment) {
    suspend fun collect() {
        fragment.viewModel.downloadSizeStateFlow.collectLatest {
            // Zero or negative sizes blank the field, while positive byte counts are formatted
            // with the context's locale units.
            val size = if (it > 0) {
                Formatter.formatFileSize(fragment.context, it)
            } else {
                ""
            }
            fragment.binding.monitorTimelineExport.size.setText(size)
        }
    }
}
