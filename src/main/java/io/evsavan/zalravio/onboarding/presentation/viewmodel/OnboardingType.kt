package io.evsavan.zalravio.onboarding.presentation.viewmodel

// Тип онбординга
enum class OnboardingType {
    /**
     * Default flow; the other entry adds a mobile device.
     */
    Launch,

    // Добавление моб устройства
    AddMobileDevice
}
