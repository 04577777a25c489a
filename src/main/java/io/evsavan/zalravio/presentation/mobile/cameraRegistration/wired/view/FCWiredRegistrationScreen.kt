/*
 * Starts the wired registration flow in its own nested navigator, whose first step is the start
 * screen for the given camera.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel

data class FCWiredRegistrationScreen(
    val camera: ZalravioCameraModel
) : UniqueScreen() {
    @Composable
    override fun Content() {
        // With disposeSteps set to false, this navigator does not dispose a step's screen
        // resources when that step leaves the stack, so screen models scoped to the navigator
        // survive between steps.
        Navigator(
            screen = FCWiredRegistrationStartScreen(camera = camera),
            disposeBehavior = NavigatorDisposeBehavior(disposeSteps = false)
        ) {
            CurrentScreen()
        }
    }
}
