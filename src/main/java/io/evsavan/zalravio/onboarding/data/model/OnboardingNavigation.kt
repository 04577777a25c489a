/*
 * Navigation message read from JSON by Jackson; its type tag goes to OnboardingMessage, unknown
 * keys are ignored, and targetFlow and cameraId may be null.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class OnboardingNavigation(
    @param:JsonProperty("type")
    val type: OnboardingMessageType,
    @param:JsonProperty("destination")
    val destination: OnboardingDestinationType,
    @param:JsonProperty("targetFlow")
    val targetFlow: OnboardingTargetType?,
    @param:JsonProperty("cameraId")
    val cameraId: String?,
) : OnboardingMessage(type) {
    companion object {
        /**
         * Fallback that navigates Home in the Monitor flow with no camera, passing cameraId as
         * null by position.
         */
        fun getDefault() = OnboardingNavigation(
            type = OnboardingMessageType.Navigate,
            destination = OnboardingDestinationType.Home,
            targetFlow = OnboardingTargetType.Monitor,
            null
        )
    }
}
