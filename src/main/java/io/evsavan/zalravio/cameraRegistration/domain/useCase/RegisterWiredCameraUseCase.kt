/*
 * Registers a wired camera by passing the parameters directly to WsDiscoveryRepository and
 * returning its result, with no checks or mapping here.
 */
package io.evsavan.zalravio.cameraRegistration.domain.useCase

import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationParams
import io.evsavan.zalravio.cameras.domain.repository.WsDiscoveryRepository

import javax.inject.Inject

class RegisterWiredCameraUseCase @Inject constructor(
    private val wsDiscoveryRepository: WsDiscoveryRepository,
    ) {
    suspend operator fun invoke(params: CameraRegistrationParams) = wsDiscoveryRepository.registerWiredCamera(params)
}
