/*
 * Holds the token-set fields that Jackson binds from snake_case JSON keys. Every property defaults
 * to null, so a key missing from the payload leaves that field null.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class TokenSetResponse(
    @JsonProperty("access_token") val accessToken: String? = null,
    @JsonProperty("analytics_id") val analyticsId: String? = null,
    @JsonProperty("token_type") val tokenType: String? = null,
    @JsonProperty("expires_in") val expiresIn: Date? = null,
    @JsonProperty("refresh_token") val refreshToken: String? = null,
    @JsonProperty("customer_id") val customerId: String? = null
)
