/*
 * Runs refreshSubscriptionsUseCase and discards its result, so callers always get Unit.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

internal suspend fun DashboardViewModel.refreshSubscriptionsCoroutine() {
    refreshSubscriptionsUseCase()
}
