package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

/**
 * Price is an Int, so fractional amounts cannot be held here.
 */
data class OnboardingTariff(
    val productIdentifier: String,
    val currency: String,
    val price: Int
)
