/*
 * Recomputes the download size of the current timeline selection whenever the emitted selection
 * mode is on. Emissions where the mode is off are ignored.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import kotlinx.coroutines.flow.FlowCollector

internal class TimelineSelectionModeCollector(
    private val viewModel: MonitorViewModel,
) : FlowCollector<TimelineSelectionMode> {

    override suspend fun emit(value: TimelineSelectionMode) {
        if (value.isOn()) {
            viewModel.calculateTimelineSelectionDownloadSize(
                timelineSelection = viewModel.monitorStateManager.timelineSelectionStateFlow.value
            )
        }
    }
}
