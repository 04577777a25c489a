/*
 * Holds per-camera timelapse reporting settings in memory, keyed by camera id, and mirrors every
 * write into a state flow of immutable snapshots. Direct reads come from the mutable map, while
 * flow readers see only the copies that setReportingSettings publishes.
 */
package io.evsavan.zalravio.timelapse.data.source

import io.evsavan.zalravio.timelapse.domain.model.CameraTimelapseReportingSettings
import io.evsavan.zalravio.timelapse.domain.source.TimelapseDataSource
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class TimelapseDataSourceImpl @Inject constructor(): TimelapseDataSource {
    private var reportingSettingsByCameraId = mutableMapOf<String, CameraTimelapseReportingSettings>()
    private val settingsFlow = MutableStateFlow<ImmutableMap<String, CameraTimelapseReportingSettings>>(persistentMapOf())

    override fun getReportingSettings(cameraId: String): CameraTimelapseReportingSettings? =
        reportingSettingsByCameraId[cameraId]

    /**
     * Yields null until the camera has settings, and StateFlow skips any snapshot equal to the
     * current one.
     */
    override fun getReportingSettingsFlow(cameraId: String): Flow<CameraTimelapseReportingSettings?> =
        settingsFlow.map { settingsByCameraId ->
            settingsByCameraId[cameraId]
        }

    override fun setReportingSettings(settings: CameraTimelapseReportingSettings) {
        reportingSettingsByCameraId[settings.cameraId] = settings
        // Publishing a fresh immutable copy gives collectors a new value to see.
        settingsFlow.value = reportingSettingsByCameraId.toImmutableMap()
    }
}
