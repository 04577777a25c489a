/*
 * Holds the login confirmation fields; only deviceToken may be null.
 */
package io.evsavan.zalravio.start.data.models

data class LoginConfirmationRequest(
    val email: String,
    val deviceId: String,
    val otp: String,
    val deviceName: String,
    val deviceToken: String?,
)
