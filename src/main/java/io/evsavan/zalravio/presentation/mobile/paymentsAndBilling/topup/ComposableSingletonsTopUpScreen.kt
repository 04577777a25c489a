/*
 * Holds the content lambda for the top-up nested navigator. It renders the current screen with a
 * fade-slide transition and disposes screens once their transition ends.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition

internal val topUpNavigatorContent: @Composable() (Navigator) -> Unit = { navigator ->
    ScreenTransition(
        navigator = navigator,
        defaultTransition = FadeSlideScreenTransition(),
        disposeScreenAfterTransitionEnd = true
    )
}
