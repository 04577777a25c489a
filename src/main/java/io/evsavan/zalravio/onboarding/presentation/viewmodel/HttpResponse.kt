package io.evsavan.zalravio.onboarding.presentation.viewmodel

// Ответ на HTTP-запрос.
data class HttpResponse(val id: String, val statusCode: Int?, val body: String?)
