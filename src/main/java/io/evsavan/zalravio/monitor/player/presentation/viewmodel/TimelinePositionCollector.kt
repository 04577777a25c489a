/*
 * Uses timeline position updates as a trigger to call the view model's onUserScrolling, but only
 * while the user scrolling state is Scrolling.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.flow.FlowCollector

internal class TimelinePositionCollector(
    private val viewModel: PlayersContainerViewModel
) : FlowCollector<TimelinePosition> {
    override suspend fun emit(value: TimelinePosition) {
        // The position itself is unused, and the scrolling state is read fresh at each emission.
        if (viewModel.currentMonitorRepository.userScrollingStateFlow.value is UserScrollingState.Scrolling) {
            viewModel.onUserScrolling()
        }
    }
}
