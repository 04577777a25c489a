/*
 * Deserializes the message that reports a camera going offline, identified by customer, device and
 * camera id strings.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, and the type is passed on to WsBaseResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraphoneOffline(
    @JsonProperty("Type") val type: WsResponseType,
    @JsonProperty("CustomerId") val customerId: String,
    @JsonProperty("DeviceId") val deviceId: String,
    @JsonProperty("CameraId") val cameraId: String
) : WsBaseResponse(type)
