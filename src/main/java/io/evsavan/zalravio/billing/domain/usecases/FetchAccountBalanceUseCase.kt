/*
 * Loads the account balance from the billing repository and stores it in AccountBalanceProvider
 * only when the call succeeds, then returns the same Result unchanged, so callers still see
 * failures while the provider is not touched on failure.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import javax.inject.Inject

class FetchAccountBalanceUseCase @Inject constructor(
    private val billingRepository: BillingRepository,
    private val accountBalanceProvider: AccountBalanceProvider
) {

    suspend operator fun invoke(): Result<AccountBalance> {
        val accountBalance = billingRepository.getAccountBalance()
        if (accountBalance.isSuccess) {
            val result = accountBalance.getOrThrow()
            accountBalanceProvider.setAccountBalance(result)
        }
        return accountBalance
    }
}
