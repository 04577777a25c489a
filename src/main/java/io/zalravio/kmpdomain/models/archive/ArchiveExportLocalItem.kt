package io.zalravio.kmpdomain.models.archive

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * An export kept only on the device (direct download), stored in exports.json.
 */
@Serializable
data class ArchiveExportLocalItem(
    val id: String,
    val cameraId: String,
    val cameraName: String,
    val startDate: Instant,
    val endDate: Instant,
    val durationSeconds: Long,
    val videoUrl: String? = null,
    val createDate: Instant,
)
