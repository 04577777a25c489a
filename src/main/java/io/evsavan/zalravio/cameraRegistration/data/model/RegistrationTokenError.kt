/*
 * Jackson model of an error body with status, title, detail and a typed code; every field is
 * nullable and defaults to null.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationTokenError(
    @JsonProperty("status") val status: Int? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("detail") val detail: String? = null,
    @JsonProperty("code") val code: RegistrationTokenErrorCode? = null,
)
