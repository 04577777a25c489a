/*
 * Onboarding message carrying one analytics event. Its JSON type field is passed to the base class
 * as messageType.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class OnboardingAnalytics(
    @JsonProperty("type") val type: OnboardingMessageType,
    @JsonProperty("analytics") val analytics: OnboardingAnalyticsEvent
) : OnboardingMessage(type)
