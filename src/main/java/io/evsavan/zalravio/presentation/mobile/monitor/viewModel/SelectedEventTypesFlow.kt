/*
 * Exposes the selected event types of an upstream state flow as a flow of their own, with the
 * mapping done by SelectedEventTypesCollector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedEventTypesFlow(
    private val upstream: Flow<MonitorViewModel.State>
) : Flow<ImmutableSet<CameraEventType>> {
    override suspend fun collect(collector: FlowCollector<ImmutableSet<CameraEventType>>) {
        // Each collect starts a fresh upstream collection.
        upstream.collect(SelectedEventTypesCollector(collector))
    }
}
