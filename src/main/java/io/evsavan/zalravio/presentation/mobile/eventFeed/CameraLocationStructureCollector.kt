/*
 * Applies each emitted camera location structure by first storing it in the feed state through a
 * reduce, then passing its locations, rooms and cameras to the view model.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.locations.model.CameraLocationStructure
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class CameraLocationStructureCollector(
    private val syntax: Syntax<EventFeedViewModel.State, Nothing>,
    private val model: EventFeedViewModel,
) : FlowCollector<CameraLocationStructure> {

    override suspend fun emit(value: CameraLocationStructure) {
        syntax.reduce {
            state.copy(
                cameraLocationStructure = value,
            )
        }
        // These three updates run in this order once the reduce has returned.
        model.updateLocations(value.locations)
        model.updateRooms(value.roomsByLocation)
        model.updateCameras(value.cameras)
    }
}
