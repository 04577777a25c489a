package io.evsavan.zalravio.start.data.models

/**
 * Body of the token refresh call: the stored refresh token.
 */
data class RefreshTokenRequest(
    val refreshToken: String,
)
