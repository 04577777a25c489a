/*
 * Holds ONVIF camera connection settings, keeping both ports as strings.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

data class OnvifCameraParams(
    val ip: String,
    val onvifPort: String,
    val rtspPort: String,
    val login: String,
    val password: String
)
