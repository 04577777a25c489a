/*
 * Callback with the same view model and navigator inputs as ConfirmDeleteOwnCameraAction, passing
 * each invocation to MonitorScreen.deleteCamera.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import cafe.adriel.voyager.navigator.Navigator

/**
 * Delete confirmation for a second dialog, sharing the same deleteCamera path.
 */
class ConfirmRemoveCameraAction(private val viewModel: MonitorViewModel, private val navigator: Navigator) : () -> Unit {
    override fun invoke() = MonitorScreen.deleteCamera(viewModel, navigator)
}
