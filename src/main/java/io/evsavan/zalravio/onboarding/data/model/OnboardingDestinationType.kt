/*
 * Screens an onboarding navigation can target. Each is matched in JSON by the lowercase string on
 * its @JsonProperty, not by the constant name.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class OnboardingDestinationType {
    @JsonProperty("paywall")
    Paywall,
    @JsonProperty("home")
    Home,
    @JsonProperty("sign_in")
    SignIn,
    @JsonProperty("device_mode_selection")
    DeviceModeSelection
}
