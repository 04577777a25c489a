/*
 * Maps the response to the domain result, using RUB when no currency is given.
 */
@file:JvmName("CreateOrderResultResponseKt")

package io.evsavan.zalravio.billing.data.model

fun CreateOrderResultResponse.toDomain() =
  CreateOrderResult(
    orderId = orderId,
    amount = amount,
    currency = currency ?: "RUB",
    status = status
  )
