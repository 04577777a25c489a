/*
 * Wraps a state flow so collectors see only the selected event types, with a fresh mapping
 * collector built per collection.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps a flow of states to their selected event types.
class SelectedEventTypesFlow(private val upstream: Flow<EventFeedViewModel.State>) : Flow<ImmutableSet<CameraEventType>> {
    /**
     * Each collect call subscribes to upstream again, and nothing is shared between separate
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<ImmutableSet<CameraEventType>>) {
        upstream.collect(SelectedEventTypesMapCollector(collector))
    }
}
