/*
 * Carries a required registration token and an optional environment, both bound to fixed JSON
 * names.
 */
package io.evsavan.zalravio.application.data.network.model.request

import com.fasterxml.jackson.annotation.JsonProperty

data class RegisterCameraRequest(
    @param:JsonProperty("registrationToken") @field:JsonProperty("registrationToken")
    val registrationToken: String,
    @param:JsonProperty("environment") @field:JsonProperty("environment")
    val environment: String?
)
