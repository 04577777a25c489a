/*
 * Animates screen changes in the given navigator, using the fade-slide transition by default.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition

import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition

@Composable
fun CameraAdditionBySerialRootScreenTransition(navigator: Navigator) {
    // The outgoing screen stays composed through its exit animation and is disposed only after it
    // ends.
    ScreenTransition(
        navigator = navigator,
        defaultTransition = FadeSlideScreenTransition(),
        disposeScreenAfterTransitionEnd = true,
    )
}
