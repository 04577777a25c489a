package io.evsavan.zalravio.application.data.network.model.request

/**
 * Premium activation by a purchase token.
 */
data class ActivatePremiumRequest(
    val token: String,
)
