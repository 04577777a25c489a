/*
 * Each call forwards the given camera id, with the view model, navigator and state holder, to
 * dashboardContentOnCameraClick.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

private class DashboardContentOnCameraClick(
    private val viewModel: DashboardViewModel,
    private val navigator: Navigator,
    private val stateDelegate: State<DashboardViewModel.State>,
) : (String) -> Unit by { cameraId ->
    dashboardContentOnCameraClick(viewModel, navigator, stateDelegate, cameraId)
}
