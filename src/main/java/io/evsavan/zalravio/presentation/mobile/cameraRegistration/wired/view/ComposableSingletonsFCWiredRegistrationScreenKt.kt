package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition

import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition

object `ComposableSingletons$FCWiredRegistrationScreenKt` {
    /**
     * Same locked fade-slide transition as the searching screen, keeping both screens consistent.
     */
    internal val `lambda$-1792865189`: @Composable (Navigator) -> Unit = {
        ScreenTransition(
            navigator = it,
            locked = true,
            defaultTransition = FadeSlideScreenTransition()
        )
    }
}
