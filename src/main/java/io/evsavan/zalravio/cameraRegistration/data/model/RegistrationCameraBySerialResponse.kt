package io.evsavan.zalravio.cameraRegistration.data.model

/**
 * Response body of a by-serial registration call; the token is non-null, so a response without it
 * can't be built.
 */
data class RegistrationCameraBySerialResponse(
    val registrationToken: String,
)
