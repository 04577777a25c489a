package io.evsavan.zalravio.billing.data.model

data class PreOrderResponse(
    val total: Double?,
    val credits: Double?,
    val balance: Double?,
    val currency: String?,
    val items: List<CartItemDto>?,
)
