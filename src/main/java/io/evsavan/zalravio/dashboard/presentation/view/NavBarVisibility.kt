/*
 * Hides the navigation bar while selection mode is on and shows it otherwise. With a null
 * controller, the call does nothing.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.State

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel
import io.evsavan.zalravio.ui.NavBarController

internal suspend fun updateNavBarVisibility(
    controller: NavBarController?,
    state: State<DashboardViewModel.State>
) {
    if (state.value.selectionModeOn)
        controller?.hide()
    else
        controller?.show()
}
