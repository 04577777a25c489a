/*
 * Outcome of a created order: its id, amount, currency and status.
 */
package io.evsavan.zalravio.billing.data.model

data class CreateOrderResult(
    val orderId: String,
    val amount: Double,
    val currency: String,
    val status: CreateOrderStatus
)
