package io.evsavan.zalravio.presentation.mobile.main.tabs

import cafe.adriel.voyager.core.annotation.ExperimentalVoyagerApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Detail pane host with its own navigator, based on [EmptyDetailScreen].
 *
 * The pane is kept mounted while a detail screen is on top of the stack and until the
 * transition back to the empty screen has settled.
 */
@OptIn(ExperimentalVoyagerApi::class)
@Composable
fun DetailOverlayHost(
    controller: MainNavController,
    modifier: Modifier = Modifier,
) {
    // Back presses are not handled here (onBackPressed is null), and steps are not disposed with
    // the navigator.
    Navigator(
        EmptyDetailScreen,
        disposeBehavior = NavigatorDisposeBehavior(
            disposeSteps = false,
        ),
        onBackPressed = null,
    ) { detailNavigator ->
        DisposableEffect(detailNavigator) {
            // Hands this navigator to the controller each time the detail navigator changes;
            // disposal does nothing with it.
            controller.attachDetailNavigator(detailNavigator)
            onDispose { }
        }
        // True while the stack holds only the base screen; then the pane shows nothing and need
        // not be mounted.
        val showsEmpty = detailNavigator.lastItem is EmptyDetailScreen
        var keepMounted by remember { mutableStateOf(!showsEmpty) }
        // Latches on as soon as a detail screen is on top; only the settled-transition effect
        // below clears it, so popping back to the empty screen does not unmount the pane before
        // the exit transition finishes.
        if (!showsEmpty) keepMounted = true

        if (keepMounted) {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(ZalravioTheme.colorScheme.surfaceContainer),
                contentAlignment = Alignment.TopStart,
            ) {
                ScreenTransition(
                    detailNavigator,
                    NoOpScreenTransition,
                    modifier = Modifier.fillMaxSize(),
                    disposeScreenAfterTransitionEnd = true,
                ) { screen ->
                    screen.Content()
                    // Once the empty screen is shown again and the transition has settled,
                    // unmount the pane.
                    if (screen is EmptyDetailScreen && transition.targetState == transition.currentState) {
                        // Runs once per composition of this empty-screen entry, clearing the latch
                        // and removing the pane.
                        LaunchedEffect(Unit) {
                            keepMounted = false
                        }
                    }
                }
            }
        }
    }
}
