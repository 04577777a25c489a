/*
 * Holds an account balance as a numeric amount paired with its currency string.
 */
package io.evsavan.zalravio.billing.domain.models

data class AccountBalance(
    val amount: Double,
    val currency: String
)
