package io.evsavan.zalravio.billing.data.model

data class PaymentMethodCardResponse(
    val id: String,
    val cardNumberLast4: String,
    val isDefault: Boolean,
)
