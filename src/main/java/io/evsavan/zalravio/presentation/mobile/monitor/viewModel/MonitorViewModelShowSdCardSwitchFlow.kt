/*
 * Projects a flow of monitor states into a flow of showSdCardSwitch flags, wrapping the downstream
 * collector each time collection starts.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelShowSdCardSwitchFlow(private val flow: Flow<MonitorViewModel.State>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MonitorViewModelShowSdCardSwitchCollector(collector))
    }
}
