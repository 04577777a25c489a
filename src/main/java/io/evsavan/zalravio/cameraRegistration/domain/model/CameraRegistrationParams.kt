/*
 * Immutable value grouping an endpoint, a token and an optional environment.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

data class CameraRegistrationParams(
    val endpointAddress: String,
    val token: String,
    val environment: String?,
)
