/*
 * Carries the id of the payment method to make default.
 */
package io.evsavan.zalravio.billing.data.model

data class SetDefaultPaymentMethodRequest(
    val customerPaymentMethodId: String,
)
