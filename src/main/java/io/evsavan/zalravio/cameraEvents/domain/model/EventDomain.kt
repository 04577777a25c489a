/*
 * One camera event: its camera, type, time span, optional merged count and snapshot URL.
 */
package io.evsavan.zalravio.cameraEvents.domain.model

import java.util.Date

data class EventDomain(
    val id: String,
    val cameraId: String,
    val type: CameraEventType,
    val startTime: Date,
    val endTime: Date,
    val mergedEventsCount: Int?,
    val snapshotUrl: String?
)
