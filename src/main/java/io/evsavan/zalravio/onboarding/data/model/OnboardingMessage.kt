/*
 * Base for onboarding JSON messages; each subclass passes its own type up, so messageType holds
 * it.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Open so that message kinds such as HttpRequestEvent and OnboardingAnalytics can extend it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class OnboardingMessage(
    @JsonProperty("type") val messageType: OnboardingMessageType
)
