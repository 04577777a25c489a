/*
 * Holds a bank account's number, bank, bic and correspondent account.
 */
package io.evsavan.zalravio.billing.data.model

data class BankAccount(
    val accountNumber: String,
    val bank: String,
    val bic: String,
    val correspondentAccount: String
)
