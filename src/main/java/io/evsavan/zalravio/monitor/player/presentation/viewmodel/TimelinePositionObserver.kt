/*
 * Collects the repository's timeline position flow with a new TimelinePositionCollector and
 * suspends the caller for as long as that collection runs.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

internal class TimelinePositionObserver(
    private val viewModel: PlayersContainerViewModel
) {
    suspend fun observe() {
        viewModel.currentMonitorRepository.timelinePositionStateFlow.collect(TimelinePositionCollector(viewModel))
    }
}
