/*
 * Requests a firmware update for a camera and records its progress in the shared status source:
 * requesting first, then the repository's reported status, or error on failure or when no status
 * comes back.
 */
package io.evsavan.zalravio.cameraUpdate.domain.useCase

import io.evsavan.zalravio.cameraUpdate.domain.CameraUpdateStatusListener
import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.cameraUpdate.domain.repository.CameraUpdateRepository
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource

import javax.inject.Inject

class UpdateCameraUseCase @Inject constructor(
    private val repository: CameraUpdateRepository,
    private val dataSource: CameraUpdateStatusDataSource,
    private val cameraUpdateStatusListener: CameraUpdateStatusListener
) {
    /**
     * Returns nothing; the repository's Result is not passed on, so callers learn the outcome only
     * through the status source.
     */
    suspend operator fun invoke(cameraId: String) {
        dataSource.setStatus(cameraId, CameraUpdateStatus.requesting)
        repository.updateCameraFirmware(cameraId)
            .also {
                if (it.isSuccess) it.getOrThrow()
                    .let { status ->
                        dataSource.setStatus(cameraId, status = status.status ?: CameraUpdateStatus.error)
                        // The listener is started only when the repository reported a status, not
                        // when error was substituted for a null.
                        if(status.status != null) cameraUpdateStatusListener.start(cameraId)
                    }
            }
            .also { if (it.exceptionOrNull() != null) dataSource.setStatus(cameraId, CameraUpdateStatus.error) }
    }
}
