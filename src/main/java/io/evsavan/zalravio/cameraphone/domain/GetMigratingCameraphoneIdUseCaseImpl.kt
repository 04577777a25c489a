/*
 * Finds the camera whose device id equals this device's saved id, and returns that camera's id
 * only if its platform is CameraPhone.
 */
package io.evsavan.zalravio.cameraphone.domain

import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import javax.inject.Inject

class GetMigratingCameraphoneIdUseCaseImpl @Inject constructor(
    private val cameraRepository: CameraRepository,
    private val deviceRepository: IDeviceRepository
) : GetMigratingCameraphoneIdUseCase {

    override suspend fun invoke(): Result<String?> {
        return runCatching {
            // A throw from getCameras or getSavedDeviceId becomes a failed Result. No matching
            // camera, or a match on another platform, yields success with null. getSavedDeviceId
            // is called once for each camera checked.
            cameraRepository.getCameras()
                .getOrThrow()
                .firstOrNull { it.deviceId == deviceRepository.getSavedDeviceId() }
                ?.takeIf { it.platform == CameraPlatform.CameraPhone }
                ?.id
        }
    }
}
