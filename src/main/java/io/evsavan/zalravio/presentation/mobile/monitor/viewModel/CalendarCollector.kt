/*
 * Forwards each combined archive pair to the view model's calendar update, passing only the day
 * count.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class CalendarCollector(private val viewModel: MonitorViewModel) : FlowCollector<Pair<Int, Int?>> {
    override suspend fun emit(value: Pair<Int, Int?>) {
        viewModel.updateCalendar(value.first)
    }
}
