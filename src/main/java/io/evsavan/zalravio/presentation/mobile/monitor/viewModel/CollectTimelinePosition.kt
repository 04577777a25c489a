/*
 * Re-enters preview mode on every timeline position change, but only while timeline selection mode
 * is on.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun PlayersViewModel.collectTimelinePosition() {
    monitorStateManager.timelinePositionStateFlow.collect { _ ->
        if (monitorStateManager.timelineSelectionModeStateFlow.value.isOn()) {
            previewMode()
        }
    }
}
