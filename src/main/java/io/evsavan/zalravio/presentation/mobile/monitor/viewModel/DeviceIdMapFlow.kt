/*
 * Exposes a flow of monitor states as a flow of their device ids; each collection starts a new
 * collection of the source.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceIdMapFlow(
    private val source: Flow<MonitorViewModel.State>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(DeviceIdMapCollector(collector))
    }
}
