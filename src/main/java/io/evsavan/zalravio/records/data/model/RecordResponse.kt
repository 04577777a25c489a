/*
 * Recording entry read from JSON by Jackson. startDate is parsed in UTC from a string in the
 * yyyy-MM-dd'T'HH:mm:ssX pattern, and every field is null when absent.
 */
package io.evsavan.zalravio.records.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date

data class RecordResponse(
    @JsonFormat(
        shape = JsonFormat.Shape.STRING,
        pattern = "yyyy-MM-dd'T'HH:mm:ssX",
        timezone = "UTC"
    )
    val startDate: Date? = null,
    val durationSec: Long? = null,
    val path: String? = null,
    val previewPath: String? = null,
    val eventType: CameraEventType? = null,
)
