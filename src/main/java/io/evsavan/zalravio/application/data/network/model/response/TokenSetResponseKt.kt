/*
 * Copies each response field into a domain TokenSet one for one, nulls included. The JvmName
 * annotation sets the class name that Java callers see.
 */
@file:JvmName("TokenSetResponseKt")

package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.start.domain.model.TokenSet

fun TokenSetResponse.toDomain() = TokenSet(
    accessToken = accessToken,
    analyticsId = analyticsId,
    tokenType = tokenType,
    expiresIn = expiresIn,
    refreshToken = refreshToken,
    customerId = customerId
)
