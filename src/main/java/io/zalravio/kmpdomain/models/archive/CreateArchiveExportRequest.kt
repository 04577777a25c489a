/*
 * Models an archive export request as a sealed pair of variants, so a when over it can cover every
 * case without an else branch.
 */
package io.zalravio.kmpdomain.models.archive

import kotlinx.datetime.Instant

sealed class CreateArchiveExportRequest {
    data class Cloud(
        val cameraId: String,
        val startDate: Instant,
        val endDate: Instant
    ) : CreateArchiveExportRequest()

    /**
     * Unlike Cloud, also carries the camera name and a video URL alongside the time range.
     */
    data class Direct(
        val cameraId: String,
        val cameraName: String,
        val videoUrl: String,
        val startDate: Instant,
        val endDate: Instant
    ) : CreateArchiveExportRequest()
}
