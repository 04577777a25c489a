/*
 * Declares a holder for the latest account balance, which is read as a StateFlow and replaced
 * through a setter.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.billing.domain.models.AccountBalance
import kotlinx.coroutines.flow.StateFlow

interface AccountBalanceProvider {
    val accountBalance: StateFlow<AccountBalance?>

    fun setAccountBalance(balance: AccountBalance)
}
