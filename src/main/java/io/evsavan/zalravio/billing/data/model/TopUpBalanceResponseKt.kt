@file:JvmName("TopUpBalanceResponseKt")

package io.evsavan.zalravio.billing.data.model

// Copies the response, falling back to RUB when the currency is missing.
fun TopUpBalanceResponse.toDomain(): TopUpBalanceResponse = TopUpBalanceResponse(
    orderId = orderId,
    amount = amount,
    currency = currency ?: "RUB",
    status = status,
    paymentSuccessful = paymentSuccessful,
)
