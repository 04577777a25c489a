/*
 * Holds access-token fields that kotlinx.serialization can encode and decode; each field defaults
 * to null, so keys absent from the input decode as null instead of failing.
 */
package io.zalravio.kmpdomain.models.customers

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class AccessToken(
    val accessToken: String? = null,
    val analyticsId: String? = null,
    val tokenType: String? = null,
    val expiresIn: Instant? = null,
    val refreshToken: String? = null,
    val customerId: String? = null,
    val sub: String? = null
)
