/*
 * Holds two shared composable lambdas taking a DrawerNavigator: one renders Voyager's current
 * screen, the other renders nothing.
 */
package io.evsavan.zalravio.presentation.tv.navigation

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.CurrentScreen

internal object ComposableSingletonsDrawerNavigator {
  internal val currentScreenContent: @Composable (DrawerNavigator) -> Unit = {
    CurrentScreen()
  }

  internal val emptyContent: @Composable (DrawerNavigator) -> Unit = {
  }
}
