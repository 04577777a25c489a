/*
 * Passes user scrolling states to the view model's handler, checking the view model's current
 * ptzMode on each emission.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.flow.FlowCollector

internal class UserScrollingCollector(
    private val viewModel: PlayersViewModel,
) : FlowCollector<UserScrollingState> {

    override suspend fun emit(value: UserScrollingState) {
        // Timeline scrolling is ignored while PTZ mode is active
        if (viewModel.state.value.ptzMode) return

        // States dropped while PTZ mode was on are not replayed afterwards.
        viewModel.handleUserScrollingState(value)
    }
}
