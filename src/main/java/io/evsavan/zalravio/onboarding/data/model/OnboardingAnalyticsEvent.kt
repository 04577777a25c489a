/*
 * Analytics event name with string-only parameters, read from JSON; extra JSON fields are ignored.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class OnboardingAnalyticsEvent(
    @JsonProperty("eventName") val eventName: String,
    @JsonProperty("eventParams") val eventParams: Map<String, String>,
)
