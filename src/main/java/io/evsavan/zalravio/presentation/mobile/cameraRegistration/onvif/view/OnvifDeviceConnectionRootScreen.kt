/*
 * Hosts the ONVIF device connection flow in its own nested Voyager navigator, which starts at
 * OnvifDeviceConnectionStartScreen and always renders whichever screen is on top of that inner
 * stack.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

internal class OnvifDeviceConnectionRootScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        Navigator(
            screen = OnvifDeviceConnectionStartScreen(),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeSteps = false
            ),
            content = { CurrentScreen() }
        )
    }
}
