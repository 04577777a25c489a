/*
 * Turns a camera update status view-model event into a navigation action on the given navigator.
 */
package io.evsavan.zalravio.presentation.mobile.aboutCamera.view

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.presentation.mobile.aboutCamera.viewModel.CameraUpdateStatusViewModel

internal fun handleCameraUpdateStatusEvent(
    navigator: Navigator,
    screen: CameraUpdateStatusScreen,
    event: CameraUpdateStatusViewModel.Event
) {
    when (event) {
        // Finishing pops this screen and passes its cameraId back to the previous screen as the
        // pop result.
        CameraUpdateStatusViewModel.Event.FinishScreen -> navigator.popWithResult(screen.cameraId)
    }
}
