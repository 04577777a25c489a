/*
 * Hosts the Wi-Fi registration flow in its own nested navigator. The flow starts at the location
 * permission step when no camera model is given, and otherwise at the start step. With
 * disposeSteps false, popped steps are not disposed automatically.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel

class FCWifiRegistrationScreen(
    private val cameraType: ZalravioCameraModel?,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // Child steps see this navigator as their own and the outer one as parent, which their
        // back handling relies on.
        Navigator(
            screen = when (cameraType) {
                null -> FCWifiRegistrationLocationPermissionScreen()
                else -> FCWifiRegistrationStartScreen(camera = cameraType)
            },
            disposeBehavior = NavigatorDisposeBehavior(
                disposeSteps = false
            )
        ) {
            CurrentScreen()
        }
    }
}
