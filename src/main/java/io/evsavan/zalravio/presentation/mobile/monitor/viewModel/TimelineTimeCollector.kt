/*
 * Turns raw timeline times into the view model's selected day. It also stores the previous
 * available date for that day.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

internal class TimelineTimeCollector(
    private val viewModel: MonitorViewModel,
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        // Negative values are ignored and leave the selected date unchanged.
        if (value < 0L) return

        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=${viewModel.monitorStateManager.getDebugTraceId()} stage=monitorVm_timelineTime rawTimelineTime=$value")
        }

        val timelineTime = when (value) {
            // Long.MAX_VALUE selects the current moment itself. Any other time is cut back to the
            // start of its day.
            Long.MAX_VALUE -> Date()
            else -> getStartOfDay(time = value)
        }

        // Stops when this day is already selected, which skips the lookup and the state copy.
        if (timelineTime.time == viewModel.state.value.selectedDate.time) return
        val previousAvailableDate = viewModel.getPreviousAvailableDate(timelineTime)

        viewModel.updateState { previousState ->
            previousState.copy(
                selectedDate = timelineTime,
                selectedDateWithUnavailableArchive = previousAvailableDate
            )
        }
    }
}
