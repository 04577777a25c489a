/*
 * Replaces a camera's stored model name with the one the update repository returns for its serial
 * number, and quietly does nothing on any failure because the runCatching result is discarded.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameraUpdate.domain.repository.CameraUpdateRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject

class UpdateCameraModelIfRequiredUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val cameraUpdateRepository: CameraUpdateRepository,
) {
    suspend operator fun invoke(cameraId: String) {
        runCatching {
            val cameraModel = cameraDataSource.getCamera(cameraId = cameraId)
            // Only cameras stored with model "Zalravio" and a serial number are looked up.
            if (cameraModel?.cameraModel != "Zalravio") return
            // These returns sit inside the inline runCatching lambda, so they exit invoke itself.
            val cameraSerialNumber = cameraModel.serialNumber ?: return

            val actualCameraModelResult = cameraUpdateRepository.getFixedCameraModel(
                serialNumber = cameraSerialNumber,
            )
            // On success the returned value, whatever it is, overwrites cameraModel through copy.
            if (actualCameraModelResult.isFailure) return

            cameraDataSource.updateCamera(
                camera = cameraModel.copy(
                    cameraModel = actualCameraModelResult.getOrNull(),
                ),
            )
        }
    }
}
