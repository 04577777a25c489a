/*
 * Request body carrying an optional refresh token, null when absent.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class ExchangeTokenRequest(
    val refreshToken: String? = null
)
