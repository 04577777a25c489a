/*
 * Keeps people-counting reporting settings in memory, keyed by camera id, and publishes a snapshot
 * of the whole map through a state flow. Each write updates the map first and then pushes a fresh
 * copy to the flow.
 */
package io.evsavan.zalravio.cameraControls.data.repository

import io.evsavan.zalravio.cameraControls.domain.PeopleCountingReportingSettings
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingDataSource
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class PeopleCountingDataSourceImpl @Inject constructor() : PeopleCountingDataSource {

    private var reportingSettingsByCameraId = mutableMapOf<String?, PeopleCountingReportingSettings>()
    private val settingsFlow = MutableStateFlow<ImmutableMap<String?, PeopleCountingReportingSettings>>(persistentMapOf())

    override fun getReportingSettings(cameraId: String): PeopleCountingReportingSettings? {
        return reportingSettingsByCameraId[cameraId]
    }

    override fun setReportingSettings(settings: PeopleCountingReportingSettings) {
        reportingSettingsByCameraId[settings.cameraId] = settings
        // The copy gives the flow a new value to emit. A StateFlow skips values equal to its
        // current one, so re-saving identical settings emits nothing.
        settingsFlow.value = reportingSettingsByCameraId.toImmutableMap()
    }

    override fun getReportingSettingsFlow(cameraId: String): Flow<PeopleCountingReportingSettings?> {
        // Emits null while a camera has no entry. A write for any other camera re-emits the same
        // value here.
        return settingsFlow.map { it[cameraId] }
    }
}
