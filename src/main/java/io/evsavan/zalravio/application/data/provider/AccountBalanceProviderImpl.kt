/*
 * Keeps the latest account balance in a MutableStateFlow and exposes only a read-only view, so
 * setAccountBalance is the sole way to change it.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.billing.domain.models.AccountBalance
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccountBalanceProviderImpl @Inject constructor(): AccountBalanceProvider {
    /**
     * Starts at null, so collectors see null until the first balance is set.
     */
    private val _accountBalance = MutableStateFlow<AccountBalance?>(null)
    override val accountBalance: StateFlow<AccountBalance?> = _accountBalance.asStateFlow()

    /**
     * Setting a value equal to the current one emits nothing, because StateFlow skips equal
     * values.
     */
    override fun setAccountBalance(balance: AccountBalance) {
        _accountBalance.value = balance
    }
}
