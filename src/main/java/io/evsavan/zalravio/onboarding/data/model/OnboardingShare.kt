/*
 * Message read from JSON by Jackson that carries a share string; its type tag goes to
 * OnboardingMessage and unknown fields are ignored.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class OnboardingShare(
    @param:JsonProperty("type")
    val type: OnboardingMessageType,
    @param:JsonProperty("share")
    val share: String
) : OnboardingMessage(type)
