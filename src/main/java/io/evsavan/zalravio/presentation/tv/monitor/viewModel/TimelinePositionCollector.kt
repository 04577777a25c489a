package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Switches the players to preview mode for every position emitted while the user is scrolling or
 * timeline selection is on; other positions are ignored.
 */
internal class TimelinePositionCollector(
    private val viewModel: PlayersViewModel
): FlowCollector<TimelinePosition> {

    override suspend fun emit(value: TimelinePosition) {
        // Both states are read as snapshots at emit time, so a change in either takes effect only
        // at the next position emitted.
        val userScrollingState = viewModel.monitorStateManager.userScrollingStateFlow.value
        val timelineSelectionMode: TimelineSelectionMode = viewModel.monitorStateManager.timelineSelectionModeStateFlow.value

        if (userScrollingState is UserScrollingState.Scrolling || timelineSelectionMode.isOn()) {
         viewModel.previewMode()
        }
    }
}
