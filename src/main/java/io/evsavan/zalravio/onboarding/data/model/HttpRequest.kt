/*
 * HTTP request carried inside an onboarding message; body may be null.
 */
package io.evsavan.zalravio.onboarding.data.model

data class HttpRequest (
    val id: String,
    val method: String,
    val path: String,
    val body: String?
)
