/*
 * Carries a failed purchase as an OnboardingMessage, whose type defaults to PurchaseFailed and
 * goes to the superclass; error may be null.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

import io.evsavan.zalravio.onboarding.data.model.OnboardingMessage
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessageType

data class OnboardingPurchaseFailed(
    val type: OnboardingMessageType = OnboardingMessageType.PurchaseFailed,
    val error: String?
) : OnboardingMessage(type)
