/*
 * Collects the repository's user scrolling flow through a new UserScrollingCollector and suspends
 * the caller while that collection runs.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

internal class UserScrollingObserver(
    private val viewModel: PlayersContainerViewModel
) {
    suspend fun observe() {
        viewModel.currentMonitorRepository.userScrollingStateFlow.collect(UserScrollingCollector(viewModel))
    }
}
