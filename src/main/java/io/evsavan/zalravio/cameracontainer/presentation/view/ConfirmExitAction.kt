/*
 * Confirm callback for leaving the monitor screen. It calls stopCameraphone on the view model and
 * then pops the navigator's current screen.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import cafe.adriel.voyager.navigator.Navigator

class ConfirmExitAction(private val viewModel: MonitorViewModel, private val navigator: Navigator) :
    () -> Unit {
    /**
     * Stops the camera phone before popping, so it is not left running once the screen is gone.
     */
    override fun invoke() {
        viewModel.stopCameraphone()
        navigator.pop()
    }
}
