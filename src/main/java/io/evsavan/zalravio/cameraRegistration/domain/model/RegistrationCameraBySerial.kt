/*
 * Holds one registration token as a non-null string, with nothing else.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

data class RegistrationCameraBySerial(
    val registrationToken: String,
)
