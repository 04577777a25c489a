/*
 * Message read from JSON by Jackson that carries a productId; its type goes to OnboardingMessage
 * and unknown fields are skipped.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class OnboardingPurchase(
    @param:JsonProperty("type")
    val type: OnboardingMessageType,
    @param:JsonProperty("productId")
    val productId: String
) : OnboardingMessage(type)
