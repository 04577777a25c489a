/*
 * Adapts a flow of event feed states into a flow of each state's camera location structure.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.locations.model.CameraLocationStructure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CameraLocationFlow(
    private val upstream: Flow<EventFeedViewModel.State>
) : Flow<CameraLocationStructure> {
    override suspend fun collect(collector: FlowCollector<CameraLocationStructure>) {
        // Every upstream state yields exactly one emission, with no deduplication.
        upstream.collect(CameraLocationFlowCollector(collector))
    }
}
