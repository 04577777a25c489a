/*
 * Turns a stored event into its UI model, copying the event fields and adding names from a camera
 * lookup keyed by id.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi

internal class EventEntityMapper(
    private val camsById: Map<String, List<CameraUi>>?
) {
    fun toEventUi(entity: EventEntity): EventUi {
        // A null map, missing id or empty list leaves cam null, which gives an empty camera name
        // and null room and location names; otherwise only the first camera under the id is used.
        val cam = camsById?.get(entity.cameraId)?.firstOrNull()
        return EventUi(
            id = entity.id,
            cameraId = entity.cameraId,
            cameraName = cam?.name ?: "",
            roomName = cam?.roomTitle,
            locationName = cam?.locationTitle,
            type = entity.type,
            startTime = entity.startTime,
            endTime = entity.endTime,
            mergedEventsCount = entity.mergedEventsCount,
            snapshotUrl = entity.snapshotUrl,
            attributes = entity.attributes
        )
    }
}
