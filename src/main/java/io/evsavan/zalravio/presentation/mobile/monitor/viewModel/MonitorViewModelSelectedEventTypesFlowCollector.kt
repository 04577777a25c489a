/*
 * Wraps a collector of camera event type sets so it can collect MonitorViewModel states,
 * forwarding only each state's selectedEventTypes.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector

class MonitorViewModelSelectedEventTypesFlowCollector(private val collector: FlowCollector<ImmutableSet<CameraEventType>>) : FlowCollector<MonitorViewModel.State> {
    /**
     * There is no de-duplication here, so a repeated set is emitted again, and suspension follows
     * the downstream collector's emit.
     */
    override suspend fun emit(value: MonitorViewModel.State) = collector.emit(value.selectedEventTypes)
}
