/*
 * Holds a P2P connection close message read by Jackson. It uses a lowercase id key next to the
 * capitalized Type key.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class P2PConnectionCloseResponse(
    @JsonProperty("Type")
    val type: WsResponseType,
    @JsonProperty("id")
    val id: String
): WsBaseResponse(type)
