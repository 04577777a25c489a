/*
 * Converts a stored cart row back to the domain CartItem, field for field.
 */
@file:JvmName("CartItemEntityKt")

package io.evsavan.zalravio.billing.data.model

fun CartItemEntity.toDomain() = CartItem(
    cameraId = cameraId,
    planId = planId
)
