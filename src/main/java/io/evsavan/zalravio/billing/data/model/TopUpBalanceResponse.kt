package io.evsavan.zalravio.billing.data.model

data class TopUpBalanceResponse(
    val orderId: String,
    val amount: Double = 0.0,
    val currency: String?,
    val status: CreateOrderStatus,
    val paymentSuccessful: Boolean,
)
