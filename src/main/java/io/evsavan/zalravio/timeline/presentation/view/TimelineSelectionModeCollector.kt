/*
 * Passes each timeline selection mode it receives to the fragment's selection-state handler.
 */
package io.evsavan.zalravio.timeline.presentation.view

import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import kotlinx.coroutines.flow.FlowCollector

class TimelineSelectionModeCollector(
    private val fragment: TimelineFragment,
) : FlowCollector<TimelineSelectionMode> {

    override suspend fun emit(value: TimelineSelectionMode) {
        fragment.handleTimelineSelectionState(value)
    }
}
