/*
 * Collects timeline selections, passing each one to calculateTimelineSelectionDownloadSize as it
 * arrives.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.collectTimelineSelection() {
    monitorStateManager.timelineSelectionStateFlow.collect { timelineSelection ->
        calculateTimelineSelectionDownloadSize(timelineSelection)
    }
}
