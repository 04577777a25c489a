/*
 * Mirrors the account balance provider's latest value into the Orbit screen state while the
 * container is observed.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import kotlinx.coroutines.flow.filterNotNull

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<PaymentsAndBillingViewModel.State, PaymentsAndBillingViewModel.Event>.observeAccountBalance(
    model: PaymentsAndBillingViewModel,
) {
    // Collection pauses without subscribers and resumes when one returns.
    repeatOnSubscription {
        model.accountBalanceProvider.accountBalance
            .filterNotNull()
            .collect {
                reduce { state.copy(balance = it) }
            }
    }
}
