/*
 * Holds one HTTP reply keyed by id; its status code and body may both be null.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

data class HttpResponse(
    val id: String,
    val statusCode: Int?,
    val body: String?
)
