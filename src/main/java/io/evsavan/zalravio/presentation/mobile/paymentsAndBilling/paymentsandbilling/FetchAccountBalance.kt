/*
 * Runs the account balance use case and discards its result.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

internal suspend fun PaymentsAndBillingViewModel.fetchAccountBalance() {
    fetchAccountBalanceUseCase.invoke()
}
