/*
 * Holds a message naming the registered device and camera. Jackson decodes it, ignores unknown
 * keys and passes the type to WsBaseResponse.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ZalravioCameraRegisteredResponse(
    @JsonProperty("Type")
    val type: WsResponseType,
    @JsonProperty("DeviceId")
    val deviceId: String,
    @JsonProperty("CameraId")
    val cameraId: String
): WsBaseResponse(type)
