/*
 * Carries a status string with an optional error code and message.
 */
package io.evsavan.cameraphone.domain.models

data class SimpleResponse(
    val status: String,
    val errorCode: String? = null,
    val errorMessage: String? = null,
)
