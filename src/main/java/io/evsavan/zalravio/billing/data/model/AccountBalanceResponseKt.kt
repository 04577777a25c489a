/*
 * Maps the balance response to the domain AccountBalance, copying amount and currency unchanged.
 */
@file:JvmName("AccountBalanceResponseKt")

package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.AccountBalance

fun AccountBalanceResponse.toDomain(): AccountBalance = AccountBalance(this.amount, this.currency)
