package io.evsavan.zalravio.onboarding.presentation.viewmodel

import io.evsavan.zalravio.onboarding.data.model.OnboardingTargetType

// События онбординга.
sealed interface OnboardingEvent {
    // Показать paywall
    data object ShowPaywall : OnboardingEvent

    // Покупка продукта
    data class Purchase(val productId: String) : OnboardingEvent

    // Показать диалог шеринга
    data class ShowSharingDialog(val sharingData: String) : OnboardingEvent

    // Переход на главную с целевым флоу и, при наличии, камерой
    data class Home(val targetFlow: OnboardingTargetType, val cameraId: String? = null) : OnboardingEvent

    // Повторить попытку
    data object Retry : OnboardingEvent

    // Отправить сообщение
    data class PostMessage(val message: String) : OnboardingEvent
}
