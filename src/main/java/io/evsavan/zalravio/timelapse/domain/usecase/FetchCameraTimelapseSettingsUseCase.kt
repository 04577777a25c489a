/*
 * Copies a camera's timelapse reporting settings from the repository into the data source, and
 * leaves the data source unchanged when the fetch fails.
 */
package io.evsavan.zalravio.timelapse.domain.usecase

import io.evsavan.zalravio.timelapse.domain.repository.TimelapseRepository
import io.evsavan.zalravio.timelapse.domain.source.TimelapseDataSource
import javax.inject.Inject

class FetchCameraTimelapseSettingsUseCase @Inject constructor(
    private val dataSource: TimelapseDataSource,
    private val repo: TimelapseRepository
) {

    /**
     * Returns Unit whatever the outcome and drops the failure, so callers cannot tell a failed
     * fetch from a successful one.
     */
    suspend operator fun invoke(cameraId: String) {
        repo.getTimelapseReportingSettings(cameraId)
            .onSuccess { timelapseReportingSettings ->
                dataSource.setReportingSettings(timelapseReportingSettings)
            }
    }
}
