/*
 * Suspending get and save of a camera's people-counting reporting settings; outcomes come back as
 * Result values, so callers check for failure instead of catching.
 */
package io.evsavan.zalravio.cameraControls.domain.repository

import io.evsavan.zalravio.cameraControls.domain.PeopleCountingReportingSettings

interface PeopleCountingRepository {
    suspend fun getPeopleCountingReportingSettings(cameraId: String): Result<PeopleCountingReportingSettings>
    suspend fun savePeopleCountingReportingSettings(
        cameraId: String,
        settings: PeopleCountingReportingSettings
    ): Result<Unit>
}
