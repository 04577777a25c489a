package io.zalravio.kmpdomain.models.archive

import kotlinx.datetime.Instant

/**
 * An archive export as the server lists it.
 */
data class ArchiveExportItem(
    val id: String,
    val archiveId: String,
    val cameraId: String,
    val cameraName: String,
    val startDate: Instant,
    val endDate: Instant,
    val durationSeconds: Long,
    val audioEnabled: Boolean,
    val status: ArchiveExportStatus,
    val videoUrl: String?,
    val previewUrl: String?,
    val sizeBytes: Long,
    val createDate: Instant,
    val completedDate: Instant?,
    val failedDate: Instant?,
    val isLocal: Boolean,
)
