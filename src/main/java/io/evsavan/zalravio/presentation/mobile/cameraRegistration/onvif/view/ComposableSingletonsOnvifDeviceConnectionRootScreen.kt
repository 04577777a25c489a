package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition

// Navigator content: shows screens with a fade-slide transition, disposing them once it ends.
internal val rootNavigatorContent: @Composable ((Navigator) -> Unit) = {
    ScreenTransition(
        it, FadeSlideScreenTransition(),
        disposeScreenAfterTransitionEnd = true,
    )
}
