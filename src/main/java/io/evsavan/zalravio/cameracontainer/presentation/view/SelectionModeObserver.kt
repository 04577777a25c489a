package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Monitors timeline selection mode changes from [IMonitorRepository].
 *
 * When the timeline enters selection mode, calculates the download size of the current selection.
 * When selection mode is disabled, resets [MonitorViewModel.State.timelineSelectionMode] to [MonitorViewModel.SelectionMode.None].
 */
internal class SelectionModeObserver(private val viewModel: MonitorViewModel) {

    suspend fun observe() {
        viewModel.currentMonitorRepository.timelineInSelectionModeStateFlow.collect { isInSelectionMode ->
            if (isInSelectionMode) {
                // Reads the selection's current value once, so the size is estimated right away
                // without waiting for the selection to change.
                viewModel.calculateTimelineSelectionDownloadSize(
                    viewModel.currentMonitorRepository.timelineSelectionStateFlow.value
                )
            } else {
                // Leaving selection mode always resets the mode, whatever it was before.
                viewModel.updateState { it.copy(timelineSelectionMode = MonitorViewModel.SelectionMode.None) }
            }
        }
    }
}
