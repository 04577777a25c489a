/*
 * Wraps an HttpResponse as an OnboardingMessage, whose type defaults to HttpResponse and is passed
 * to the superclass constructor.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

import io.evsavan.zalravio.onboarding.data.model.OnboardingMessage
import io.evsavan.zalravio.onboarding.data.model.OnboardingMessageType

data class HttpResponseMessage(
    val type: OnboardingMessageType = OnboardingMessageType.HttpResponse,
    val httpResponse: HttpResponse
) : OnboardingMessage(type)
