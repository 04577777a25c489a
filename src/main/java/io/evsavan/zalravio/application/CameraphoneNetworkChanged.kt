/*
 * Deserializes a camera's network change, made of the camera id and a nested NetworkStatus object,
 * and passes its type on to WsBaseResponse.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.nagibstream.data.dto.NetworkStatus

/**
 * Unknown keys, including any inside the message, are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraphoneNetworkChanged(
    @JsonProperty("Type") val type: WsResponseType,
    @JsonProperty("CameraId") val cameraId: String,
    @JsonProperty("Network") val network: NetworkStatus,
) : WsBaseResponse(type)
