/*
 * Carries a payment URL from a response; the URL may be null.
 */
package io.evsavan.zalravio.billing.data.model

data class PaymentUrlResponse(
    val paymentUrl: String?,
)
