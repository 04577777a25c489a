/*
 * Jackson reads a message with Type, id, camera and turn keys into this class, skipping unknown
 * keys and passing type up to WsBaseResponse.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class P2PConnectionTurnCreatedResponse(
    @JsonProperty("Type") val type: WsResponseType,
    @JsonProperty("id") val id: String,
    @JsonProperty("camera") val camera: Camera,
    @JsonProperty("turn") val turn: String
) : WsBaseResponse(type)
