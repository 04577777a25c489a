/*
 * Copies a camera's people-counting reporting settings from the repository into the data source.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingDataSource
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingRepository
import javax.inject.Inject

class FetchPeopleCountingReportingUseCase @Inject constructor(
    private val dataSource: PeopleCountingDataSource,
    private val repo: PeopleCountingRepository
) {
    suspend operator fun invoke(cameraId: String) {
        // On failure nothing is written and no error reaches the caller, so the data source keeps
        // whatever it already held.
        repo.getPeopleCountingReportingSettings(cameraId).onSuccess {
            dataSource.setReportingSettings(it)
        }
    }
}
