/*
 * One stored recording: start, length in seconds, media and preview paths, optional camera event
 * type.
 */
package io.evsavan.zalravio.records.domain.model

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date

data class RecordDomain(
    val startDate: Date,
    val durationSec: Long,
    val path: String,
    val previewPath: String,
    val eventType: CameraEventType? = null,
)
