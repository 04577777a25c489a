/*
 * Wraps one non-null registration token, serialized under the key registrationToken.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationTokenDto(
    @JsonProperty("registrationToken") val registrationToken: String
)
