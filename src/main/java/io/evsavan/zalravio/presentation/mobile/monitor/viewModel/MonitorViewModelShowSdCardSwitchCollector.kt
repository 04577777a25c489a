/*
 * Adapts a Boolean collector so it can accept monitor states, passing on only each state's
 * showSdCardSwitch flag.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelShowSdCardSwitchCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<MonitorViewModel.State> {
    override suspend fun emit(value: MonitorViewModel.State) {
        collector.emit(value.showSdCardSwitch)
    }
}
