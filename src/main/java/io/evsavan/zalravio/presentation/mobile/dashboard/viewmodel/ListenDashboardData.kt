/*
 * Keeps dashboard billing-state collection running, restarting it through repeatOnSubscription
 * whenever the container gains subscribers.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<DashboardViewModel.State, DashboardViewModel.Event>.listenDashboardData(
    viewModel: DashboardViewModel
) {
    repeatOnSubscription {
        listenModernBillingState(viewModel)
    }
}
