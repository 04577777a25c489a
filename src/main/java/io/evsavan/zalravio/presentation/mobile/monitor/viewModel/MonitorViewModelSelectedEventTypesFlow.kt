/*
 * Exposes the selected event types of a state flow as a flow of its own, used as one input to the
 * combined monitor state.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonitorViewModelSelectedEventTypesFlow(
    private val flow: Flow<MonitorViewModel.State>,
) : Flow<ImmutableSet<CameraEventType>> {
    override suspend fun collect(collector: FlowCollector<ImmutableSet<CameraEventType>>) {
        // Emission order and cancellation follow the source flow, since collection just delegates
        // to it.
        flow.collect(MonitorViewModelSelectedEventTypesCollector(collector))
    }
}
