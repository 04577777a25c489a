/*
 * Converts archive export API responses and statuses to domain models, and a cloud export request
 * to its API form. A response missing a required field becomes null instead of throwing.
 */
package io.zalravio.kmpfaceterapi.mappers

import io.zalravio.kmpdomain.models.archive.ArchiveExportItem
import io.zalravio.kmpdomain.models.archive.ArchiveExportStatus
import io.zalravio.kmpfaceterapi.model.ArchiveExportResponse
import io.zalravio.kmpfaceterapi.model.ArchiveExportResponseStatus
import io.zalravio.kmpfaceterapi.model.CreateArchiveExportRequest

/**
 * Arguments are evaluated in order, and the function returns null at the first required field that
 * is null. A missing duration is computed as end minus start, so 10:00 to 10:05 gives 300 seconds.
 * The last positional argument is always false.
 */
fun ArchiveExportResponse.toDomain(): ArchiveExportItem ?= ArchiveExportItem(
    id = id ?: return null,
    archiveId = archiveId ?: return null,
    cameraId = cameraId ?: return null,
    cameraName = cameraName ?: return null,
    startDate = startDate ?: return null,
    endDate = endDate ?: return null,
    durationSeconds = durationSeconds ?: (endDate - startDate).inWholeSeconds,
    audioEnabled = audioEnabled ?: false,
    status = status?.toDomain() ?: return null,
    videoUrl = videoUrl,
    previewUrl = previewUrl,
    sizeBytes = sizeBytes ?: 0L,
    createDate = createDate ?: return null,
    completedDate = completedDate,
    failedDate = failedDate,
    false,
)

/**
 * Any status without a matching branch maps to UNKNOWN.
 */
fun ArchiveExportResponseStatus.toDomain(): ArchiveExportStatus = when (this) {
    ArchiveExportResponseStatus.InProgress -> ArchiveExportStatus.InProgress
    ArchiveExportResponseStatus.Completed -> ArchiveExportStatus.Completed
    ArchiveExportResponseStatus.Deleted -> ArchiveExportStatus.Deleted
    ArchiveExportResponseStatus.Failed -> ArchiveExportStatus.Failed
    else -> ArchiveExportStatus.UNKNOWN
}

fun io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest.Cloud.toApi(): CreateArchiveExportRequest = CreateArchiveExportRequest(
    startDate = startDate,
    endDate = endDate,
)
