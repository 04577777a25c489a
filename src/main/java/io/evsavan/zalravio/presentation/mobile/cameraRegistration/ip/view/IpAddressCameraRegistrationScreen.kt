/*
 * Hosts the IP-address camera registration flow in its own nested navigator, which starts at the
 * IP entry screen. The top-level lambda offers a different navigator content that animates with a
 * fade-slide transition and disposes screens when it ends. Content here does not use that lambda
 * and only renders the current screen, with no transition.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.view

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

// Navigator content: fade-slide between screens and dispose each screen once its transition ends
internal val ipAddressCameraRegistrationNavigatorContent: @Composable (Navigator) -> Unit =
    { navigator ->
        ScreenTransition(
            navigator = navigator,
            defaultTransition = FadeSlideScreenTransition(),
            disposeScreenAfterTransitionEnd = true,
        )
    }

class IpAddressCameraRegistrationScreen() : UniqueScreen() {

    @Composable
    override fun Content() {
        Navigator(
            screen = IpAddressCameraRegistrationIpEntryScreen(),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeSteps = false,
            ),
            content = { CurrentScreen() }
        )
    }
}
