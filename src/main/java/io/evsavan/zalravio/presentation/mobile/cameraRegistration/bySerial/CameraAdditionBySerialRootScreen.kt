/*
 * Hosts a nested navigator for the add-by-serial flow that starts at the start screen and renders
 * the top screen, with automatic disposal of steps as they leave the stack turned off.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

class CameraAdditionBySerialRootScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        Navigator(
            CameraAdditionBySerialStartScreen(),
            disposeBehavior = NavigatorDisposeBehavior(disposeSteps = false)
        ) {
            CurrentScreen()
        }
    }
}
