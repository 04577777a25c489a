/*
 * Carries an order-creation result before mapping; its currency may be null.
 */
package io.evsavan.zalravio.billing.data.model

data class CreateOrderResultResponse(
  val orderId: String,
  val amount: Double,
  val currency: String?,
  val status: CreateOrderStatus
)
