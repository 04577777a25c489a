/*
 * Accepts whole monitor states and passes only each one's device id, null included, to the wrapped
 * collector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceIdMapCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<MonitorViewModel.State> {
    override suspend fun emit(value: MonitorViewModel.State) {
        collector.emit(value.deviceId)
    }
}
