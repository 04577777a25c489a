/*
 * MonitorViewModel and PlayersViewModel collect the same selection-mode flow: one stores each mode
 * in its state, the other passes it to handleTimelineSelectionMode.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.collectTimelineSelectionMode() {
    monitorStateManager.timelineSelectionModeStateFlow.collect { mode ->
        updateState { copy(timelineSelectionMode = mode) }
    }
}

internal suspend fun PlayersViewModel.collectTimelineSelectionMode() {
    monitorStateManager.timelineSelectionModeStateFlow.collect { mode ->
        handleTimelineSelectionMode(mode)
    }
}
