package io.evsavan.zalravio.cameraEvents.data.model

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date

/**
 * Validated form of an event: identity, type and both times are guaranteed present; attributes is
 * null rather than empty.
 */
data class EventEntity(
    val id: String,
    val cameraId: String,
    val type: CameraEventType,
    val startTime: Date,
    val endTime: Date,
    val mergedEventsCount: Int?,
    val snapshotUrl: String?,
    val attributes: List<EventAttributes>?,
)
