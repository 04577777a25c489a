/*
 * Onboarding message wrapping an HttpRequest. Jackson fills it from JSON, ignoring unknown fields,
 * and type is passed up to OnboardingMessage.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class HttpRequestEvent(
    @JsonProperty("type") val type: OnboardingMessageType,
    @JsonProperty("httpRequest") val httpRequest: HttpRequest
): OnboardingMessage(type)
