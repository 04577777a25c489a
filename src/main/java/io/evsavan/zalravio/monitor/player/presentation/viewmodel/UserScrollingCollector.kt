/*
 * Passes every user scrolling state from a collected flow straight to the view model's
 * handleUserScrollingState, with no filtering.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.flow.FlowCollector

internal class UserScrollingCollector(
    private val viewModel: PlayersContainerViewModel
) : FlowCollector<UserScrollingState> {
    override suspend fun emit(value: UserScrollingState) {
        viewModel.handleUserScrollingState(value)
    }
}
