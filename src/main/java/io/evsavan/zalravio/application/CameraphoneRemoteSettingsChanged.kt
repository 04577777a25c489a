/*
 * Holds a message, decoded by Jackson from JSON keys such as CameraSettings, that carries a
 * camera's new settings and their version number.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.camerasettings.model.CameraSettings

/**
 * The decoded Type value is also passed to the WsBaseResponse constructor.
 */
data class CameraphoneRemoteSettingsChanged(
    @JsonProperty("Type")
    val type: WsResponseType,
    @JsonProperty("CameraSettingsVersion")
    val version: Int,
    @JsonProperty("CameraId")
    val cameraId: String,
    @JsonProperty("CameraSettings")
    val settings: CameraSettings
) : WsBaseResponse(type)
