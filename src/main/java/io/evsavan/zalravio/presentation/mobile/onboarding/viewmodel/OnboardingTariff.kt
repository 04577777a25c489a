package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

/**
 * Price is the store's amount as it is, fractions included.
 */
data class OnboardingTariff(
    val productIdentifier: String,
    val currency: String,
    val price: Double
)
