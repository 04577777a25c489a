package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi

/**
 * Camera name, room and location are left empty or null here and must be filled in elsewhere if
 * the list shows them.
 */
internal fun EventEntity.toEventUi(): EventUi = EventUi(
    id = id,
    cameraId = cameraId,
    cameraName = "",
    roomName = null,
    locationName = null,
    type = type,
    startTime = startTime,
    endTime = endTime,
    mergedEventsCount = mergedEventsCount,
    snapshotUrl = snapshotUrl,
    attributes = attributes
)
