/*
 * Narrows each state emission to its selected event types before passing it to the wrapped
 * collector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector

class MonitorViewModelSelectedEventTypesCollector(
    private val collector: FlowCollector<ImmutableSet<CameraEventType>>,
) : FlowCollector<MonitorViewModel.State> {
    override suspend fun emit(value: MonitorViewModel.State) {
        // Every state emission is forwarded, even if the set is unchanged. Callers filter repeats
        // with distinctUntilChanged.
        collector.emit(value.selectedEventTypes)
    }
}
