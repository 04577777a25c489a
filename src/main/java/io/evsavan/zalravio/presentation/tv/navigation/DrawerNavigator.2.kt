package io.evsavan.zalravio.presentation.tv.navigation

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.rememberDrawerState
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.compositionUniqueId

/**
 * Null outside a DrawerNavigator, so readers must handle the absent case.
 */
val LocalDrawerNavigator = compositionLocalOf<DrawerNavigator?> { null }

@Composable
fun DrawerNavigator(
    modifier: Modifier = Modifier,
    closeOnBackPress: Boolean = true,
    key: String = compositionUniqueId(),
    drawerContent: @Composable (navigator: DrawerNavigator) -> Unit = {},
    onDrawerValueChange: (DrawerValue) -> Unit = {},
    content: @Composable (navigator: DrawerNavigator) -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    // Keyed on the drawer value, so the callback runs once per settled change and once with Closed
    // on first composition.
    LaunchedEffect(drawerState.currentValue) {
        onDrawerValueChange(drawerState.currentValue)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A one-dp focusable box placed before the drawer gives focus somewhere to land outside
        // the drawer content.
        Box(
            modifier = Modifier
                .size(1.dp)
                .focusable()
        )

        // Back handling is left to DrawerNavigatorBackHandler, so the Navigator gets no
        // onBackPressed; the stack starts at HiddenDrawerScreen.
        Navigator(screen = HiddenDrawerScreen, onBackPressed = null, key = key) { navigator ->
            val drawerNavigator = remember(navigator, drawerState, coroutineScope) {
                DrawerNavigator(navigator, drawerState, coroutineScope)
            }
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
