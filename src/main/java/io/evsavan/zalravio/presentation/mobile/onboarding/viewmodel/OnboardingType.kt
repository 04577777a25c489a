/*
 * Lists two onboarding variants, Launch and AddMobileDevice.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

enum class OnboardingType {
    Launch,
    AddMobileDevice,
}
