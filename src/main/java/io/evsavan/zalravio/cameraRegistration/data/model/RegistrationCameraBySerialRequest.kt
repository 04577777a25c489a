/*
 * Wraps the one required serial number for a registration request.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

data class RegistrationCameraBySerialRequest(
    val serialNumber: String
)
