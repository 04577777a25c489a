/*
 * Converts a TokenSet into the AccessToken passed to the token resolver, turning the expiry's
 * epoch milliseconds into an Instant and keeping null.
 */
package io.evsavan.zalravio.start.data

import io.evsavan.zalravio.start.domain.model.TokenSet
import io.zalravio.kmpdomain.models.customers.AccessToken
import kotlinx.datetime.Instant

fun TokenSet.toAccessToken() =
    AccessToken(
        accessToken = accessToken,
        refreshToken = refreshToken,
        customerId = customerId,
        expiresIn = expiresIn?.time?.let { Instant.fromEpochMilliseconds(it) },
    )
