package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.view

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition

// Navigator content: fade-slide between screens and dispose each screen once its transition ends
internal val ipAddressCameraRegistrationNavigatorContent: @Composable (Navigator) -> Unit =
    { navigator ->
        ScreenTransition(
            navigator = navigator,
            transition = FadeSlideScreenTransition(),
            disposeScreenAfterTransitionEnd = true,
        )
    }
