/*
 * Adapts a downstream collector of dates so it can collect MonitorViewModel states, passing on
 * just each state's selectedDate.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

class MonitorViewModelSelectedDateFlowCollector(private val collector: FlowCollector<Date>) : FlowCollector<MonitorViewModel.State> {
    /**
     * Every state produces one emission, even when its date matches the previous state's.
     */
    override suspend fun emit(value: MonitorViewModel.State) = collector.emit(value.selectedDate)
}
