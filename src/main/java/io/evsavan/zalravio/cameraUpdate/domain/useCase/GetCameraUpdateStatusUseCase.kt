/*
 * Checks a camera's firmware and mirrors the outcome into the shared status source: it marks the
 * camera checking, asks the repository, records the reported status, and returns the repository's
 * Result unchanged.
 */
package io.evsavan.zalravio.cameraUpdate.domain.useCase

import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatusData
import io.evsavan.zalravio.cameraUpdate.domain.repository.CameraUpdateRepository
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource

import javax.inject.Inject

class GetCameraUpdateStatusUseCase @Inject constructor(
    private val repository: CameraUpdateRepository,
    private val dataSource: CameraUpdateStatusDataSource,
) {
    suspend operator fun invoke(cameraId: String): Result<CameraUpdateStatusData> {
        dataSource.setStatus(cameraId, CameraUpdateStatus.checking)
        return repository.getCameraFirmwareStatus(cameraId)
            .also {
                // getOrThrow cannot throw here because isSuccess was checked first; a successful
                // result whose status is null is still recorded as checkFailed.
                if (it.isSuccess) it.getOrThrow().let { data -> dataSource.setStatus(cameraId, data.status ?: CameraUpdateStatus.checkFailed) }
            }.also { if (it.exceptionOrNull() != null) dataSource.setStatus(cameraId, CameraUpdateStatus.checkFailed) }
    }
}
