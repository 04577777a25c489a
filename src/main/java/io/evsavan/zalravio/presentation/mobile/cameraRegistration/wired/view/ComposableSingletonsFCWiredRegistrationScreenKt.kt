/*
 * Keeps one shared navigator lambda for the wired registration screen. It renders screens via
 * ScreenTransition, locked, using FadeSlideScreenTransition as the default transition.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition

import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition

object ComposableSingletonsFCWiredRegistrationScreenKt {
    internal val navigatorContent: @Composable (Navigator) -> Unit = {
        ScreenTransition(
            navigator = it,
            locked = true,
            defaultTransition = FadeSlideScreenTransition()
        )
    }
}
