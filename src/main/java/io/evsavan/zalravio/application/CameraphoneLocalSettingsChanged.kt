/*
 * Deserializes a camera's local settings update, made of a version number, an id and a nested
 * CameraSettings object.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.camerasettings.model.CameraSettings

/**
 * This class has no ignoreUnknown, so the ObjectMapper settings decide whether extra keys fail;
 * the JSON key CustomerId fills deviceId.
 */
data class CameraphoneLocalSettingsChanged(
    @JsonProperty("Type") val type: WsResponseType,
    @JsonProperty("Version") val version: Int,
    @JsonProperty("CustomerId") val deviceId: String,
    @JsonProperty("Settings")  val settings: CameraSettings,
) : WsBaseResponse(type)
