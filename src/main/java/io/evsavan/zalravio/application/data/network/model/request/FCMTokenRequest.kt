/*
 * Holds one token string that may be null.
 */
package io.evsavan.zalravio.application.data.network.model.request

data class FCMTokenRequest(
    val token: String?
)
