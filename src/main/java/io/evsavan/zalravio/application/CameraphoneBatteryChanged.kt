/*
 * Deserializes a camera's battery report, made of the camera id, an integer charge level and a
 * charging flag, and passes its type on to WsBaseResponse.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, so added fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraphoneBatteryChanged(
    @JsonProperty("Type") val type: WsResponseType,
    @JsonProperty("CameraId") val cameraId: String,
    @JsonProperty("ChargeLevel") val chargeLevel: Int,
    @JsonProperty("IsCharging") val isCharging: Boolean
) : WsBaseResponse(type)
