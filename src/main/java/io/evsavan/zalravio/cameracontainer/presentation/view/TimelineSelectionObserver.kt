package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Monitors timeline selection changes from [IMonitorRepository] and updates download size estimation accordingly.
 *
 * Whenever the selection is updated, [MonitorViewModel.calculateTimelineSelectionDownloadSize] is called to compute the approximate download size.
 */
internal class TimelineSelectionObserver(private val viewModel: MonitorViewModel) {

    suspend fun observe() {
        // Runs on every selection emission, including the current value at collection start,
        // whether or not selection mode is active.
        viewModel.currentMonitorRepository.timelineSelectionStateFlow.collect {
            viewModel.calculateTimelineSelectionDownloadSize(it)
        }
    }
}
