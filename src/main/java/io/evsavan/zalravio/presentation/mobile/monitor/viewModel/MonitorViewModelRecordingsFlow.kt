/*
 * Exposes the recordings-without-events flag of a state flow as a flow of its own.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonitorViewModelRecordingsFlow(
    private val flow: Flow<MonitorViewModel.State>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a new collection of the source state flow.
        flow.collect(MonitorViewModelRecordingsCollector(collector))
    }
}
