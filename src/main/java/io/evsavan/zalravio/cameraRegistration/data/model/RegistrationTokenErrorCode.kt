/*
 * Enumerates the codes RegistrationTokenError.code can hold, each read and written by Jackson
 * under its upper-snake-case wire name.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * code repeats each constant's wire name as a plain property.
 */
enum class RegistrationTokenErrorCode(@JsonProperty("code") val code: String) {
    @JsonProperty(value = "CAMERA_NOT_FOUND")
    CameraNotFound(code = "CAMERA_NOT_FOUND"),
    @JsonProperty(value = "CAMERA_NOT_AVAILABLE")
    CameraNotAvailable(code = "CAMERA_NOT_AVAILABLE"),
    @JsonProperty(value = "CAMERA_ALREADY_REGISTERED")
    CameraAlreadyRegistered(code = "CAMERA_ALREADY_REGISTERED"),
}
