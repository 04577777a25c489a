/*
 * Hosts device selection in a nested navigator, so the wired registration steps push and pop
 * inside it. Setting disposeSteps to false tells Voyager not to dispose each step as it is popped.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

internal class FCWiredRegistrationLocalNetworkSearchingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        Navigator(
            screen = FCWiredRegistrationDeviceSelectionScreen(),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeSteps = false
            )
        ) {
            CurrentScreen()
        }
    }
}
