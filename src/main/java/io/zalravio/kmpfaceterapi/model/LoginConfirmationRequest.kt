/*
 * Holds the email, device details and one-time code that confirm a login; each field defaults to
 * null, so any may be omitted.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginConfirmationRequest(
    val email: String? = null,
    val deviceId: String? = null,
    val otp: String? = null,
    val deviceName: String? = null
)
