/*
 * Adapts a String collector so it can accept monitor states, passing on only each state's
 * deviceId.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelDeviceIdCollector(private val collector: FlowCollector<String>) : FlowCollector<MonitorViewModel.State> {
    override suspend fun emit(value: MonitorViewModel.State) {
        collector.emit(value.deviceId)
    }
}
