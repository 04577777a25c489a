package io.zalravio.kmpfaceterapi.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * The token pair the server returns after login confirmation or a token exchange.
 */
@Serializable
data class TokenResponse(
    val accessToken: String? = null,
    val analyticsId: String? = null,
    val tokenType: String? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val expiresIn: Instant? = null,
    val refreshToken: String? = null,
    val customerId: String? = null,
    val sub: String? = null,
)
