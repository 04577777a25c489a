@file:JvmName("PaymentMethodCardResponseKt")

package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard

// Maps the API DTO to the domain model.
fun PaymentMethodCardResponse.toDomain(): PaymentMethodCard = PaymentMethodCard(
    id = id,
    cardNumberLast4 = cardNumberLast4,
    isDefault = isDefault,
)
