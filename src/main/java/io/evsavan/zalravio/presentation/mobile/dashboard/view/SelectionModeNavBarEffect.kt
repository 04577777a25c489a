package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.runtime.State

import io.evsavan.zalravio.application.utils.navigator.NavBarController
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel

// The nav bar is hidden while selection mode is on
private suspend fun selectionModeNavBarEffect(
    navBarController: NavBarController,
    state: State<DashboardViewModel.State>
) {
    // Reads selection mode from the current state value, so each run reflects the latest state
    // rather than a captured one.
    navBarController.let { if (state.value.selectionModeOn) it.hide() else it.show() }
}
