/*
 * Forwards the current camera id set of each received event feed state to the wrapped collector,
 * one emission per state, in arrival order.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector

internal class CameraIdsFlowCollector(
    private val collector: FlowCollector<ImmutableSet<String>>
) : FlowCollector<EventFeedViewModel.State> {
    override suspend fun emit(value: EventFeedViewModel.State) {
        collector.emit(value.currentCameraIds)
    }
}
