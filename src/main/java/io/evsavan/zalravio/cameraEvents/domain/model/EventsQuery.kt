/*
 * Filters events by cameras and date range; types default to CameraEventType.knownEntries.
 */
package io.evsavan.zalravio.cameraEvents.domain.model

import java.util.Date

data class EventsQuery(
    val cameraIds: List<String>,
    val startDate: Date,
    val endDate: Date,
    val eventTypes: Set<CameraEventType> = CameraEventType.knownEntries
)
