/*
 * Contract for starting a camera registration, whose progress arrives as a stream of states.
 */
package io.evsavan.zalravio.cameraRegistration.domain

import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState

import kotlinx.coroutines.flow.Flow

interface CameraRegistrar {
    suspend fun register(
        serviceUrl: String? = null,
        registrationToken: String? = null,
    ): Flow<CameraRegistrationState>
}
