/*
 * Pairs a non-null token with its expiry date, which is kept as a string.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

data class TelegramAuthToken(
    val token: String,
    val expireDate: String,
)
