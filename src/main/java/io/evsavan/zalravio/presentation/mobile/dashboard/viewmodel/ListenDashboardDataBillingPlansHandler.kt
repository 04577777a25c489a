/*
 * Copies each emitted list of billing plans into dashboard state, collecting only while the Orbit
 * container has subscribers.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.syntax.Syntax

internal class ListenDashboardDataBillingPlansHandler(private val model: DashboardViewModel) {
    suspend fun invoke(syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>) = syntax.repeatOnSubscription {
        model.billingFacade.getBillingPlans().collect { plans ->
            syntax.reduce {
                // Each emission replaces the whole plans list rather than merging with earlier
                // ones.
                state.copy(plans = plans.toImmutableList())
            }
        }
    }
}
