/*
 * Migrates a cameraphone in three steps: the registration repository migrates it, that camera is
 * refreshed, then the returned device id and token are stored as cameraphone auth params. The
 * first exception stops the sequence and comes back as a failed Result.
 */
package io.evsavan.zalravio.cameraphone.domain

import io.evsavan.cameraphone.domain.useCase.SetCameraphoneAuthParamsUseCase
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository
import io.evsavan.zalravio.cameras.domain.useCase.camera.RefreshCameraUseCase
import javax.inject.Inject

class MigrateCameraphoneUseCase @Inject constructor(
    private val cameraRegistrationRepository: CameraRegistrationRepository,
    private val setCameraphoneAuthParamsUseCase: SetCameraphoneAuthParamsUseCase,
    private val refreshCameraUseCase: RefreshCameraUseCase
) {

    suspend operator fun invoke(cameraphoneId: String): Result<Unit> {
        return runCatching {
            val response = cameraRegistrationRepository.migrateCameraphone(cameraphoneId)
            refreshCameraUseCase(cameraphoneId)
            // Auth params are set last, so nothing is stored if the migrate or refresh call
            // throws.
            setCameraphoneAuthParamsUseCase(response.deviceId, response.deviceToken)
        }
    }
}
