/*
 * Jackson reads a message with Type, id, monitor and the STUN and TURN server address strings into
 * this class, skipping unknown keys and passing type up to WsBaseResponse.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class P2PConnectionRequestResponse(
    @JsonProperty("Type") val type: WsResponseType,
    @JsonProperty("id") val id: String,
    @JsonProperty("monitor") val monitor: Monitor,
    @JsonProperty("StunServerAddress") val stunServer: String,
    @JsonProperty("TurnServerAddress") val turnServer: String
) : WsBaseResponse(type)
