/*
 * Callback that deletes the camera via MonitorScreen.deleteCamera. ConfirmRemoveCameraAction makes
 * the identical call, so both confirmations behave the same.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import cafe.adriel.voyager.navigator.Navigator

/**
 * Confirm action that deletes the camera through MonitorScreen, which also receives the navigator.
 */
class ConfirmDeleteOwnCameraAction(private val viewModel: MonitorViewModel, private val navigator: Navigator) : () -> Unit {
    override fun invoke() = MonitorScreen.deleteCamera(viewModel, navigator)
}
