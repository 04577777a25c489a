/*
 * Projects a flow of monitor states into a flow of local storage URLs, wrapping the downstream
 * collector each time collection starts.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelLocalStorageUrlFlow(private val flow: Flow<MonitorViewModel.State>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MonitorViewModelLocalStorageUrlCollector(collector))
    }
}
