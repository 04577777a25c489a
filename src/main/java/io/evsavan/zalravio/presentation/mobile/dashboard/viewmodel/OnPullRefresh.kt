/*
 * Runs a pull-to-refresh: it sets refreshInProgress in state first only when asked, then has the
 * view model refetch locations, cameras and account balance, in that order.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<DashboardViewModel.State, DashboardViewModel.Event>.onPullRefresh(
    withProgressIndicator: Boolean, viewModel: DashboardViewModel
) {
    if (withProgressIndicator) {
        reduce {
            state.copy(refreshInProgress = true)
        }
    }
    viewModel.locationsRepository.fetchLocations()
    viewModel.refreshCameras()
    viewModel.fetchAccountBalance()
}
