/*
 * Passes the camera location structure of each received event feed state to the wrapped collector,
 * suspending until that collector accepts it.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.locations.model.CameraLocationStructure
import kotlinx.coroutines.flow.FlowCollector

internal class CameraLocationFlowCollector(
    private val collector: FlowCollector<CameraLocationStructure>,
) : FlowCollector<EventFeedViewModel.State> {
    override suspend fun emit(value: EventFeedViewModel.State) {
        collector.emit(value.cameraLocationStructure)
    }
}
