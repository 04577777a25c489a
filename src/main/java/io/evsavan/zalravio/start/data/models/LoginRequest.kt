/*
 * Pairs an email with a deviceId, and both are required strings.
 */
package io.evsavan.zalravio.start.data.models

data class LoginRequest(
    val email: String,
    val deviceId: String,
)
