package io.evsavan.zalravio.presentation.tv.navigation

import androidx.compose.runtime.Composable
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.stack.Stack
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DrawerNavigator(
    private val navigator: Navigator,
    private val drawerState: DrawerState,
    private val coroutineScope: CoroutineScope
) : Stack<Screen> by navigator {

    val isOpen: Boolean
        get() = drawerState.currentValue == DrawerValue.Open

    /**
     * The stack is replaced before the drawer opens, so it opens already showing the new screen.
     */
    fun open(screen: Screen) {
        coroutineScope.launch {
            replaceAll(screen)
            drawerState.setValue(DrawerValue.Open)
        }
    }

    fun open(screens: List<Screen>) {
        coroutineScope.launch {
            replaceAll(screens)
            drawerState.setValue(DrawerValue.Open)
        }
    }

    /**
     * Always resets the stack to HiddenDrawerScreen; when open, the drawer is closed first so the
     * placeholder is not shown inside an open drawer.
     */
    fun close() {
        coroutineScope.launch {
            // Once closed, the stack is reset to the hidden placeholder screen
            when {
                isOpen -> {
                    drawerState.setValue(DrawerValue.Closed)
                    replaceAll(HiddenDrawerScreen)
                }

                drawerState.currentValue == DrawerValue.Closed -> {
                    replaceAll(HiddenDrawerScreen)
                }
            }
        }
    }

    /**
     * Delegates to the wrapped navigator so the saved state is kept under that navigator's keys.
     */
    @Composable
    fun SaveableState(
        key: String,
        content: @Composable () -> Unit
    ) {
        navigator.saveableState(key, content = content)
    }
}
