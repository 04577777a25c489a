/*
 * Declares suspend reads and saves of a camera's timelapse reporting settings by camera id, each
 * outcome wrapped in a Result.
 */
package io.evsavan.zalravio.timelapse.domain.repository

import io.evsavan.zalravio.timelapse.domain.model.CameraTimelapseReportingSettings

interface TimelapseRepository {
    suspend fun getTimelapseReportingSettings(cameraId: String): Result<CameraTimelapseReportingSettings>
    suspend fun saveTimelapseReportingSettings(cameraId: String, settings: CameraTimelapseReportingSettings): Result<Unit>
}
