/*
 * A closed set of onboarding events, so a when over OnboardingEvent can cover every case without
 * an else branch.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

import io.evsavan.zalravio.onboarding.data.model.OnboardingTargetType

sealed interface OnboardingEvent {
    /**
     * cameraId defaults to null when it is not given.
     */
    data class Home(val targetFlow: OnboardingTargetType, val cameraId: String? = null) : OnboardingEvent

    data object Retry : OnboardingEvent
    data class PostMessage(val message: String) : OnboardingEvent
    data object ShowPaywall : OnboardingEvent
    data class ShowSharingDialog(val sharingData: String) : OnboardingEvent
    data class Purchase(val productId: String): OnboardingEvent
}
