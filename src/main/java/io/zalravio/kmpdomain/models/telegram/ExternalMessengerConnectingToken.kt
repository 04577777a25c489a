/*
 * Pairs an optional token string with the optional instant at which it expires.
 */
package io.zalravio.kmpdomain.models.telegram

import kotlinx.datetime.Instant

data class ExternalMessengerConnectingToken(
    val token: String? = null,
    val expireDate: Instant? = null,
)
