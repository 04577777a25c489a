/*
 * Holds a reassignable composable lambda that draws the profile top app bar by invoking
 * ProfileTopAppBar.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile.presentation

import androidx.compose.runtime.Composable

object ComposableSingletonsProfileScreenKt {

    internal var topAppBar: @Composable () -> Unit = {
        ProfileTopAppBar.invoke()
    }
}
