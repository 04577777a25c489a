/*
 * Adapts a flow of event feed states into a flow of each state's current camera id set.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CameraIdsFlow(
    private val upstream: Flow<EventFeedViewModel.State>,
) : Flow<ImmutableSet<String>> {
    override suspend fun collect(collector: FlowCollector<ImmutableSet<String>>) {
        // Every collection subscribes to upstream anew, and equal consecutive sets are passed on
        // without filtering.
        upstream.collect(CameraIdsFlowCollector(collector))
    }
}
