/*
 * Holds timelapse reporting settings per camera: a synchronous get that may return null, a set
 * that takes only the settings, and a Flow of nullable values for observers.
 */
package io.evsavan.zalravio.timelapse.domain.source

import io.evsavan.zalravio.timelapse.domain.model.CameraTimelapseReportingSettings
import kotlinx.coroutines.flow.Flow

interface TimelapseDataSource {
    fun getReportingSettings(cameraId: String): CameraTimelapseReportingSettings?
    fun setReportingSettings(settings: CameraTimelapseReportingSettings)
    fun getReportingSettingsFlow(cameraId: String): Flow<CameraTimelapseReportingSettings?>
}
