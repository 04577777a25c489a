/*
 * Copies token and customer profile API responses field by field into their domain models, with no
 * defaults or checks.
 */
package io.zalravio.kmpfaceterapi.mappers

import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.models.customers.Profile
import io.zalravio.kmpfaceterapi.model.CustomerProfileResponse
import io.zalravio.kmpfaceterapi.model.TokenResponse

fun TokenResponse.toDomain(): AccessToken = AccessToken(
    accessToken = accessToken,
    analyticsId = analyticsId,
    tokenType = tokenType,
    expiresIn = expiresIn,
    refreshToken = refreshToken,
    customerId = customerId,
    sub = sub,
)

/**
 * Only the email is carried over into the profile.
 */
fun CustomerProfileResponse.toDomain() : Profile = Profile(email = email)
