/*
 * Hosts the cameraphone registration flow in its own nested Voyager Navigator, starting at
 * CameraphoneRegistrationStartScreen, so screens pushed during the flow live on this inner stack.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.view

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.transitions.ScreenTransition

import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

class CameraphoneRegistrationScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // With disposeSteps false, the navigator does not dispose screens as they leave the stack;
        // ScreenTransition instead disposes each one after its fade-slide transition ends.
        Navigator(
            screen = CameraphoneRegistrationStartScreen(),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeSteps = false
            )
        ) {
            ScreenTransition(
                navigator = it,
                defaultTransition = FadeSlideScreenTransition(),
                disposeScreenAfterTransitionEnd = true
            )
        }
    }

}
