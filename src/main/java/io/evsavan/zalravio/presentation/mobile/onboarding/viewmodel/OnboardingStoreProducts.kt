/*
 * Carries a list of OnboardingTariff entries as an OnboardingMessage, whose type defaults to
 * StoreProducts and is handed to the superclass constructor.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

import io.evsavan.zalravio.onboarding.data.model.OnboardingMessage
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessageType

data class OnboardingStoreProducts(
    val type: OnboardingMessageType = OnboardingMessageType.StoreProducts,
    val storeProducts: List<OnboardingTariff>
) : OnboardingMessage(type)
