/*
 * Maps the reply to the registration domain TelegramAuthToken; the expiry string stays unparsed.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.cameraRegistration.domain.model.TelegramAuthToken

fun TelegramAuthTokenResponse.toDomain() = TelegramAuthToken(
    token = token,
    expireDate = expireDate
)
