/*
 * Turns a card click into a call to onCameraClick with the camera fixed at construction time. The
 * dashboard state is read only when the click happens.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController

import kotlinx.coroutines.CoroutineScope

internal class CameraClickHandler(
    val camera: CameraUi,
    val mainNavController: MainNavController,
    val coroutineScope: CoroutineScope,
    val state: State<DashboardViewModel.State>,
    val navigator: Navigator
) : (CameraUi) -> Unit {
    // The clicked item is ignored; the captured camera is opened
    override fun invoke(clicked: CameraUi) {
        // Reading state.value here, rather than storing a snapshot, means onCameraClick receives
        // the dashboard state as it is when the user clicks.
        onCameraClick(mainNavController, coroutineScope, state.value, navigator, camera)
    }

}
