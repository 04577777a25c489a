package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect re-collects upstream and emits the selected set for every State, even
 * when it is unchanged, so downstream sees duplicates.
 */
class MonitorViewModelSelectedEventTypesFlow(private val upstream: Flow<MonitorViewModel.State>) : Flow<ImmutableSet<CameraEventType>> {
    override suspend fun collect(collector: FlowCollector<ImmutableSet<CameraEventType>>) =
        upstream.collect(MonitorViewModelSelectedEventTypesFlowCollector(collector))
}
