/*
 * Wraps the single non-null registration token read from the JSON field of that name.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationTokenResponse(
    @JsonProperty("registrationToken")
    val registrationToken: String
)
