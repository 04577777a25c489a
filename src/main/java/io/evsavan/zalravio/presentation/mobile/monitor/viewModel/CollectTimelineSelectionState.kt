/*
 * Forwards every timeline selection emission to the collector that timelineSelectionCollector
 * builds for this view model.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun PlayersViewModel.collectTimelineSelectionState() {
    monitorStateManager.timelineSelectionStateFlow
        .collect(timelineSelectionCollector(this))
}
