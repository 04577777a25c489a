/*
 * Hosts a single Voyager navigator that fills the screen, so every push and pop goes through one
 * back stack that starts at StartScreen and uses the shared fade-slide animation.
 */
package io.evsavan.zalravio.presentation.mobile

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.annotation.ExperimentalVoyagerApi
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition
import io.evsavan.zalravio.presentation.mobile.start.view.StartScreen

/**
 * Root stack of the mobile app under the bottom sheet: StartScreen routes to onboarding, sign-in
 * or MainScreen; screens with their own ScreenTransition override the fade-slide default.
 */
@OptIn(ExperimentalVoyagerApi::class)
@Composable
fun EcosystemTheme() {
    // ScreenTransition draws the navigator's current screen and animates each time the top of the
    // stack changes.
    Navigator(StartScreen()) { navigator ->
        ScreenTransition(
            navigator,
            FadeSlideScreenTransition(),
            modifier = Modifier.fillMaxSize(),
        )
    }
}
