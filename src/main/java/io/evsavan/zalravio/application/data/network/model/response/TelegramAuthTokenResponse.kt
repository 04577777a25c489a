/*
 * Holds an auth token and its expiry date, which is kept as an unparsed string.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TelegramAuthTokenResponse(
    @JsonProperty("token")
    val token: String,
    @JsonProperty("expireDate")
    val expireDate: String
)
