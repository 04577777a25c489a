/*
 * Forwards only the selectedEventTypes of each view-model state downstream, without dropping
 * repeats; SelectedEventTypesFlow wraps its collector in this one.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedEventTypesCollector(
    private val downstream: FlowCollector<ImmutableSet<CameraEventType>>
) : FlowCollector<MonitorViewModel.State> {
    override suspend fun emit(value: MonitorViewModel.State) {
        downstream.emit(value.selectedEventTypes)
    }
}
