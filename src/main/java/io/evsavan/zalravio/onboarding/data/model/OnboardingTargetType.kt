/*
 * Target flow values read from JSON, where the lowercase names cameraphone and monitor map to
 * these constants.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class OnboardingTargetType {
    @JsonProperty("cameraphone")
    Cameraphone,

    @JsonProperty("monitor")
    Monitor,
}
