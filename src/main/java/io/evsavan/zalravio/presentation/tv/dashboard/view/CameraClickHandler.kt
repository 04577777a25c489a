/*
 * Adapts dashboard camera clicks into a plain (String) -> Unit callback that forwards the clicked
 * camera id with the navigator and state to onCameraClick.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.tv.dashboard.viewModel.DashboardViewModel

/**
 * The State holder itself is kept and passed on, not a value read at construction.
 */
internal class CameraClickHandler(
    private val navigator: Navigator,
    private val state: State<DashboardViewModel.State>
) : (String) -> Unit {
    override fun invoke(cameraId: String) {
        onCameraClick(navigator, state, cameraId)
    }
}
