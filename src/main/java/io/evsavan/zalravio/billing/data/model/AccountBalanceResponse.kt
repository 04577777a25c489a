/*
 * Holds an account balance as a numeric amount and a currency string.
 */
package io.evsavan.zalravio.billing.data.model

data class AccountBalanceResponse(
    val amount: Double,
    val currency: String
)
