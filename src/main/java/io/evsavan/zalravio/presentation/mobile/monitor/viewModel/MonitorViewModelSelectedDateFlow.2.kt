package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: every collect starts a fresh collection of upstream, and emits one Date per State,
 * including repeats of the same date.
 */
class MonitorViewModelSelectedDateFlow(private val upstream: Flow<MonitorViewModel.State>) : Flow<Date> {
    override suspend fun collect(collector: FlowCollector<Date>) =
        upstream.collect(MonitorViewModelSelectedDateFlowCollector(collector))
}
