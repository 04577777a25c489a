/*
 * Maps the reply onto the cameras domain RegistrationToken, passing the token through unchanged.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.cameras.domain.model.RegistrationToken

fun RegistrationTokenResponse.toDomain() = RegistrationToken(
    registrationToken = registrationToken
)
