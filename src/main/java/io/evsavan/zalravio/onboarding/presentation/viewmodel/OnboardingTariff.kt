package io.evsavan.zalravio.onboarding.presentation.viewmodel

// Упрощенный продукт для онбординга.
data class OnboardingTariff(
    val productIdentifier: String,
    val currency: String,
    val price: Double
)
