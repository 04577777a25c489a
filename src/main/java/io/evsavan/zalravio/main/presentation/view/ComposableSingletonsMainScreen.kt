/*
 * Holds one composable lambda, created once and reused, that renders the Voyager navigator's
 * current screen. Callers can then pass the same instance instead of allocating a new lambda on
 * each recomposition.
 */
package io.evsavan.zalravio.main.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import cafe.adriel.voyager.navigator.CurrentScreen

internal object ComposableSingletonsMainScreen {
    internal val currentScreenContent: ComposableLambda = composableLambdaInstance(
        -1358560204,
        false,
        @Composable { CurrentScreen() }
    )
}
