/*
 * Wraps a single non-null registration token string.
 */
package io.evsavan.zalravio.cameras.domain.model

data class RegistrationToken(
    val registrationToken: String
)
