/*
 * Routes every user scrolling state from the monitor state manager to one shared
 * UserScrollingCollector, suspending until collection ends.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal class TimelineScrollingCollector(
    private val viewModel: PlayersViewModel,
) {

    suspend fun run() {
        viewModel.monitorStateManager.userScrollingStateFlow.collect(
            UserScrollingCollector(
                viewModel = viewModel,
            )
        )
    }
}
