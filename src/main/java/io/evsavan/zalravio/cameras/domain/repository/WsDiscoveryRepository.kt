/*
 * Declares registration of a wired camera from its parameters, reporting the outcome through a
 * Result.
 */
package io.evsavan.zalravio.cameras.domain.repository

import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationParams

interface WsDiscoveryRepository {
    suspend fun registerWiredCamera(params: CameraRegistrationParams): Result<Unit>
}
