/*
 * Deserializes the websocket message that carries a new analytics id, and passes its type on to
 * WsBaseResponse.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson skips JSON keys that have no matching property instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AnalyticsIdChangedResponse(
    @JsonProperty("Type") val type: WsResponseType,
    @JsonProperty("AnalyticsId") val analyticsId: String,
) : WsBaseResponse(type)
