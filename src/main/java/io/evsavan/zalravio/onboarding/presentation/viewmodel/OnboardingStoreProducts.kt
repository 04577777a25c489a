package io.evsavan.zalravio.onboarding.presentation.viewmodel

import io.evsavan.zalravio.onboarding.data.model.OnboardingMessage
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessageType

// Сообщение со списком продуктов магазина.
data class OnboardingStoreProducts(
    val type: OnboardingMessageType = OnboardingMessageType.StoreProducts,
    val storeProducts: List<OnboardingTariff>
) : OnboardingMessage(type)
