/*
 * Adapts a Date collector so it can accept monitor states, passing on each state's selected date
 * moved to the start of that day.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.application.utils.date.getStartOfDay

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelSelectedDateCollector(private val collector: FlowCollector<Date>) : FlowCollector<MonitorViewModel.State> {
    override suspend fun emit(value: MonitorViewModel.State) {
        // Because the date is normalised, different times on the same day give equal values.
        collector.emit(value.selectedDate.getStartOfDay().time)
    }
}
