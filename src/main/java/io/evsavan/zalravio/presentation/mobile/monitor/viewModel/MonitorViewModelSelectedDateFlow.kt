/*
 * Projects a flow of monitor states into a flow of selected dates at the start of their day,
 * wrapping the downstream collector on each collection.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelSelectedDateFlow(private val flow: Flow<MonitorViewModel.State>) : Flow<Date> {
    override suspend fun collect(collector: FlowCollector<Date>) {
        flow.collect(MonitorViewModelSelectedDateCollector(collector))
    }
}
