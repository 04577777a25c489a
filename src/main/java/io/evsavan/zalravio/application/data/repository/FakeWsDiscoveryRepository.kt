/*
 * Test double for wired camera registration that succeeds or fails depending on a mutable flag, so
 * tests can switch the outcome.
 */
package io.evsavan.zalravio.application.data.repository

import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationParams
import io.evsavan.zalravio.cameras.domain.repository.WsDiscoveryRepository

class FakeWsDiscoveryRepository : WsDiscoveryRepository {
    var allRequestsSuccessful: Boolean = true
    /**
     * Every failure carries this same instance, so tests can compare it by identity.
     */
    val exception = Exception("test")

    override suspend fun registerWiredCamera(params: CameraRegistrationParams): Result<Unit> {
        return if (allRequestsSuccessful) {
            Result.success(Unit)
        } else {
            Result.failure(exception)
        }
    }
}
