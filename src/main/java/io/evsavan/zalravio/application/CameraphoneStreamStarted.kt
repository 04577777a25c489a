/*
 * Holds a message, read by Jackson, that names the customer, device and camera whose stream
 * started.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraphoneStreamStarted(
    @JsonProperty("Type")
    val type: WsResponseType,
    @JsonProperty("CustomerId")
    val customerId: String,
    @JsonProperty("DeviceId")
    val deviceId: String,
    @JsonProperty("CameraId")
    val cameraId: String
): WsBaseResponse(type)
