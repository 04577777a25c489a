/*
 * Passes only the recordings-without-events flag from each state emission on to the wrapped
 * collector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

class MonitorViewModelRecordingsCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<MonitorViewModel.State> {
    override suspend fun emit(value: MonitorViewModel.State) {
        collector.emit(value.showRecordingsWithoutEvents)
    }
}
