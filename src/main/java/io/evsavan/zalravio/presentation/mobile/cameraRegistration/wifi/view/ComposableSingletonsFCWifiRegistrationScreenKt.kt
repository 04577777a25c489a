/*
 * Keeps one navigator-content composable in an object; given a Voyager Navigator, it shows the
 * current screen through ScreenTransition with a fade-slide default transition.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition

import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition

object ComposableSingletonsFCWifiRegistrationScreenKt {
    /**
     * Passing true disposes each outgoing screen once its transition ends.
     */
    internal val navigatorContent: @Composable (Navigator) -> Unit = { it: Navigator ->
        ScreenTransition(
            navigator = it,
            defaultTransition = FadeSlideScreenTransition(),
            disposeScreenAfterTransitionEnd = true,
        )
    }
}
