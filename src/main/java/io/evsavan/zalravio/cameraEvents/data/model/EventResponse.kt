/*
 * Holds one camera event as received, every field nullable with a null default, so partial records
 * can be built and toEntity decides which are usable.
 */
package io.evsavan.zalravio.cameraEvents.data.model

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date

data class EventResponse(
    val id: String? = null,
    val cameraId: String? = null,
    val previewUrl: String? = null,
    val type: CameraEventType? = null,
    val startTime: Date? = null,
    val endTime: Date? = null,
    val mergedEventsCount: Int? = null,
    val attributes: List<EventAttributes>? = null,
)
