package io.evsavan.zalravio.onboarding.presentation.viewmodel

import io.evsavan.zalravio.onboarding.data.model.OnboardingMessage
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessageType

// Сообщение об ошибке покупки.
data class OnboardingPurchaseFailed(
    val type: OnboardingMessageType = OnboardingMessageType.PurchaseFailed,
    val error: String?
) : OnboardingMessage(type)
