package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<DashboardViewModel.State, DashboardViewModel.Event>.listenModernBillingState(
    viewModel: DashboardViewModel
) {
    // Suspends for as long as the flow emits; each emission is handled by
    // ListenDashboardDataBillingStateCollector through this syntax.
    viewModel.getDashboardModernBillingStateUseCase.invoke().collect(
        ListenDashboardDataBillingStateCollector(
            model = viewModel,
            syntax = this
        )
    )
}
