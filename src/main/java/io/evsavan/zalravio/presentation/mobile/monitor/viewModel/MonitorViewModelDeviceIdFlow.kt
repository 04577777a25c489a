/*
 * Projects a flow of monitor states into a flow of device ids, wrapping the downstream collector
 * each time collection starts.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelDeviceIdFlow(private val flow: Flow<MonitorViewModel.State>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every upstream state yields one emission, so repeated identical ids are not suppressed.
        flow.collect(MonitorViewModelDeviceIdCollector(collector))
    }
}
