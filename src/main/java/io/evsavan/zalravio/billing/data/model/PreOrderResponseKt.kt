@file:JvmName("PreOrderResponseKt")

package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.CartItemDomain
import io.evsavan.zalravio.billing.domain.models.PreOrder

// Missing amounts fall back to zero, a missing currency to RUB and missing items to an empty list.
fun PreOrderResponse.toDomain(): PreOrder = PreOrder(
    total = total ?: 0.0,
    credits = credits ?: 0.0,
    balance = balance ?: 0.0,
    currency = currency ?: "RUB",
    items = items?.map { it.toDomain() } ?: emptyList(),
)

/**
 * The DTO's itemType stays itemType on the domain model; amount and dates are copied as received,
 * with no fallback.
 */
fun CartItemDto.toDomain(): CartItemDomain = CartItemDomain(
    cameraId = cameraId,
    cameraTitle = cameraTitle,
    amount = amount,
    startDate = startDate,
    endDate = endDate,
    planName = planName,
    planTitle = planTitle,
    itemType = itemType,
)
