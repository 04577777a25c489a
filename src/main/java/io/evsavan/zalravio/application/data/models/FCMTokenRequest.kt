/*
 * Carries one possibly null token as a request model.
 */
package io.evsavan.zalravio.application.data.models

data class FCMTokenRequest(
    val token: String?,
)
