/*
 * Ties a Voyager Navigator to a TV DrawerState, so the drawer's screen stack and its open or
 * closed state change together. The composable builds a Navigator rooted at HiddenDrawerScreen and
 * wraps it in a remembered DrawerNavigator. It publishes that wrapper through LocalDrawerNavigator
 * and passes it to both the drawer content and the main content. open and close run on the
 * composition's coroutine scope, so their effects land after the call returns.
 */
package io.evsavan.zalravio.presentation.tv.navigation

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.rememberDrawerState
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.stack.Stack
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.compositionUniqueId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every Stack member (push, pop, replaceAll, items and the rest) is delegated to the wrapped
 * Navigator, so stack calls made here change what the drawer renders.
 */
class DrawerNavigator(
    private val navigator: Navigator,
    private val drawerState: DrawerState,
    private val coroutineScope: CoroutineScope
) : Stack<Screen> by navigator {

    /**
     * Follows the drawer state, not the stack, so it can still be false right after open is
     * called, until the launched coroutine runs.
     */
    val isOpen: Boolean
        get() = drawerState.currentValue == DrawerValue.Open

    fun open(screen: Screen) {
        // Replacing the whole stack first means screens from an earlier open are never left under
        // the new one.
        coroutineScope.launch {
            replaceAll(screen)
            drawerState.setValue(DrawerValue.Open)
        }
    }

    /**
     * Same as the single-screen open, but the whole list becomes the new stack.
     */
    fun open(screens: List<Screen>) {
        coroutineScope.launch {
            replaceAll(screens)
            drawerState.setValue(DrawerValue.Open)
        }
    }

    fun close() {
        coroutineScope.launch {
            // Once closed, the stack is reset to the hidden placeholder screen
            when {
                // The drawer is closed first, while the current screens are still on the stack,
                // and only then is the stack reset.
                isOpen -> {
                    drawerState.setValue(DrawerValue.Closed)
                    replaceAll(HiddenDrawerScreen)
                }

                // Already closed, so only the stack is reset; this also clears screens pushed
                // while the drawer was hidden.
                drawerState.currentValue == DrawerValue.Closed -> {
                    replaceAll(HiddenDrawerScreen)
                }
            }
        }
    }

    /**
     * Forwards to the wrapped Navigator, so content saved under key keeps its state within that
     * navigator.
     */
    @Composable
    fun SaveableState(
        key: String,
        content: @Composable () -> Unit
    ) {
        navigator.saveableState(key, content = content)
    }
}

/**
 * Defaults to null, so callers outside a DrawerNavigator composable get null and must handle it.
 */
val LocalDrawerNavigator = compositionLocalOf<DrawerNavigator?> { null }

@OptIn(InternalVoyagerApi::class)
@Composable
fun DrawerNavigator(
    modifier: Modifier = Modifier,
    closeOnBackPress: Boolean = true,
    key: String = compositionUniqueId(),
    drawerContent: @Composable (navigator: DrawerNavigator) -> Unit = {},
    onDrawerValueChange: (DrawerValue) -> Unit = {},
    content: @Composable (navigator: DrawerNavigator) -> Unit = {}
) {
    // Cancelled when this composable leaves composition, along with any pending open or close
    // work.
    val coroutineScope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    // Restarts on every change of currentValue, so each settled value is reported once, including
    // the initial Closed.
    LaunchedEffect(drawerState.currentValue) {
        onDrawerValueChange(drawerState.currentValue)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .size(1.dp)
                .focusable()
        )

        // With onBackPressed null, back presses are left to DrawerNavigatorBackHandler, which is
        // active only while the drawer is open.
        Navigator(screen = HiddenDrawerScreen, onBackPressed = null, key = key) { navigator ->
            val drawerNavigator = remember(navigator, drawerState, coroutineScope) {
                // Rebuilt only when the navigator, state or scope changes; otherwise the same
                // wrapper survives recomposition.
                DrawerNavigator(navigator, drawerState, coroutineScope)
            }
            CompositionLocalProvider(LocalDrawerNavigator provides drawerNavigator) {
                FModalNavigationDrawer(
                    modifier = modifier,
                    drawerState = drawerState,
                    drawerContent = {
                        DrawerNavigatorBackHandler(drawerNavigator, drawerState, closeOnBackPress)

                        drawerContent(drawerNavigator)
                    }) {
                    content(drawerNavigator)
                }
            }
        }
    }
}
