/*
 * Sealed set of the five states a registration Flow can emit, so a when over them needs no else
 * branch.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

sealed interface CameraRegistrationState {
    data class Registering(val registrationToken: String) : CameraRegistrationState
    data class CameraRegistered(val cameraId: String) : CameraRegistrationState
    data class CameraAdded(val cameraId: String) : CameraRegistrationState
    data class CameraNotAdded(val cameraId: String) : CameraRegistrationState
    data class Failed(val throwable: Throwable) : CameraRegistrationState
}
