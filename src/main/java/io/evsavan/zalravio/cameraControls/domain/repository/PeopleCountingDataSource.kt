/*
 * Holds people-counting reporting settings: one write, plus reads by camera id, either once or as
 * a Flow, both able to yield null.
 */
package io.evsavan.zalravio.cameraControls.domain.repository

import io.evsavan.zalravio.cameraControls.domain.PeopleCountingReportingSettings
import kotlinx.coroutines.flow.Flow

interface PeopleCountingDataSource {
    fun setReportingSettings(settings: PeopleCountingReportingSettings)

    fun getReportingSettings(cameraId: String): PeopleCountingReportingSettings?

    fun getReportingSettingsFlow(cameraId: String): Flow<PeopleCountingReportingSettings?>
}
