/*
 * Mirrors the timeline scrolling state into the view model's isUserScrolling flag.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.timeline.domain.models.UserScrollingState

import kotlinx.coroutines.flow.FlowCollector

internal class UserScrollingSink(
    private val viewModel: MonitorViewModel
) : FlowCollector<UserScrollingState> {

    override suspend fun emit(value: UserScrollingState) {
        viewModel.updateState {
            // Only the Scrolling variant sets the flag, and any other state clears it.
            it.copy(isUserScrolling = value is UserScrollingState.Scrolling)
        }
    }
}
