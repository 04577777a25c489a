/*
 * Mirrors the account balance flow from the view model's provider into dashboard state, restarting
 * collection whenever the container regains subscribers.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal class ListenDashboardDataAccountBalanceHandler(private val model: DashboardViewModel) {
    suspend fun invoke(syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>) = syntax.repeatOnSubscription {
        model.accountBalanceProvider.accountBalance.collect {
            syntax.reduce {
                // A null balance is shown as 0.0.
                state.copy(balance = it?.amount ?: 0.0)
            }
        }
    }
}
