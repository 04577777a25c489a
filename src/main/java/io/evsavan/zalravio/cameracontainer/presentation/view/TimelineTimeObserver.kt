package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.application.utils.date.getStartOfDay
import java.util.Date

/**
 * Monitors timeline time changes from [IMonitorRepository] and updates [MonitorViewModel.State.selectedDate].
 *
 * When the timeline moves to a new day, this observer ensures the displayed date
 * reflects the currently visible timeline position. Negative timestamps are ignored;
 * [Long.MAX_VALUE] stands for the current date.
 */
internal class TimelineTimeObserver(private val viewModel: MonitorViewModel) {

    suspend fun observe() {
        viewModel.currentMonitorRepository.timelineTimeStateFlow.collect { timeMillis ->
            if (timeMillis < 0) return@collect
            // Long.MAX_VALUE keeps the exact current instant, while any other time is cut to its
            // start of day, so two moments on the same day give the same date.
            val viewDate = if (timeMillis == Long.MAX_VALUE) Date() else timeMillis.getStartOfDay()

            // Compared by epoch millis so that an unchanged day causes no state update.
            if (viewDate.time != viewModel.state.value.selectedDate.time) {
                viewModel.updateState { it.copy(selectedDate = viewDate) }
            }
        }
    }
}
