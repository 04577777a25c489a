/*
 * Holds one camera event as shown in the event feed, with camera and place names, type, start and
 * end time, and an optional snapshot and attributes.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.model

import io.evsavan.zalravio.cameraEvents.data.model.EventAttributes
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date

/**
 * As a data class, equality and copy take in every field, so two events with the same id but any
 * other differing value are unequal.
 */
data class EventUi(
    val id: String,
    val cameraId: String,
    val cameraName: String,
    val roomName: String?,
    val locationName: String?,
    val type: CameraEventType,
    val startTime: Date,
    val endTime: Date,
    val mergedEventsCount: Int?,
    val snapshotUrl: String?,
    val attributes: List<EventAttributes>?,
)
