package io.evsavan.zalravio.onboarding.presentation.viewmodel

import io.evsavan.zalravio.onboarding.data.model.OnboardingMessage
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessageType

// Сообщение с HTTP-ответом.
data class HttpResponseMessage(
    val type: OnboardingMessageType = OnboardingMessageType.HttpResponse,
    val httpResponse: HttpResponse
) : OnboardingMessage(type)
