/*
 * Lists the outcomes the payment-result screen can open with or switch to; only the two pending
 * variants carry an order id, which the screen polls.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentResult

import java.io.Serializable

/**
 * Extending java.io.Serializable lets every variant be written by Java serialization; all fields
 * are Strings or there are none.
 */
sealed interface PaymentResultType : Serializable {
    data class SubscriptionPending(val orderId: String) : PaymentResultType
    data class TopUpPending(val orderId: String) : PaymentResultType
    data object SubscriptionActivated : PaymentResultType
    data object InvoiceSent : PaymentResultType
    data object TopUpSuccessful : PaymentResultType
    data object PaymentMethodAdded : PaymentResultType
}
