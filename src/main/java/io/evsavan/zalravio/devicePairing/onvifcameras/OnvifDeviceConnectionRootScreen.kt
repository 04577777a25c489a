/*
 * Wraps the ONVIF connection flow in its own nested Voyager Navigator whose first screen is the
 * start screen, so screens pushed inside the flow stack within this navigator.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view.OnvifDeviceConnectionStartScreen

class OnvifDeviceConnectionRootScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        Navigator(OnvifDeviceConnectionStartScreen())
    }
}
