/*
 * Receives whole states and passes each one's selected event types downstream, unchanged and
 * without dropping repeats.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector

// Forwards the selected event types of every incoming state.
class SelectedEventTypesMapCollector<T> : FlowCollector<T> {
    private final var downstream: FlowCollector<ImmutableSet<CameraEventType>>

    override suspend fun emit(value: T) {
        // The unchecked cast means any non-State value throws here rather than being skipped.
        val selectedEventTypes = (value as EventFeedViewModel.State).selectedEventTypes

        downstream.emit(selectedEventTypes)
    }

    /**
     * The downstream collector is fixed at construction and receives every extracted set.
     */
    constructor(downstream: FlowCollector<ImmutableSet<CameraEventType>>) {
        this.downstream = downstream
    }
}
