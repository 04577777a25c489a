package io.evsavan.zalravio.presentation.tv.navigation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.NavigationDrawerScope
import androidx.tv.material3.rememberDrawerState
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme

/**
 * Navigation drawer component is used to show navigation items, hoisted state which helps to manage this.
 *
 * This component show navigation items above displaying screen's content.
 *
 * @param drawerContent The composable content of this drawer that will be shown by this drawer when open.
 * @param modifier Optional [Modifier] for this layout
 * @param drawerState [DrawerState] that allows one to set/control the state of the drawer
 * @param scrimBrush Brush to be used to fill the scrim whenever the drawer is open
 * @param focusRequester [FocusRequester] that receives focus when the drawer opens
 * @param content content of the screen.
 */
@Composable
fun FModalNavigationDrawer(
    drawerContent: @Composable NavigationDrawerScope.(DrawerValue) -> Unit,
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed),
    scrimBrush: Brush = SolidColor(ZalravioTvTheme.colorScheme.scrim.copy(alpha = 0.5f)),
    focusRequester: FocusRequester = remember { FocusRequester() },
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val drawerWidth = remember { mutableStateOf<Dp?>(null) }
    Box(modifier = modifier) {
        // The sheet is declared first but still draws over the content through its z-index. It is
        // aligned to the start edge and overlays the screen instead of shifting it.
        DrawerSheet(
            modifier = Modifier
                .zIndex(Float.MAX_VALUE)
                .onSizeChanged {
                    // The width is recorded only while it is still null and the drawer is closed,
                    // so the first closed measurement is kept and an open-drawer width never
                    // overwrites it.
                    if (drawerWidth.value == null && drawerState.currentValue == DrawerValue.Closed) {
                        // Record the drawer width once, while the drawer is closed.
                        drawerWidth.value = with(density) { it.width.toDp() }
                    }
                }
                .align(Alignment.CenterStart),
            drawerState = drawerState,
            sizeAnimationFinishedListener = { _, newSize ->
                // Update the drawer width after a size animation only while the drawer is closed.
                if (drawerState.currentValue == DrawerValue.Closed) {
                    // This runs after each size animation settles. Widths reached while open are
                    // ignored, so the stored value stays the collapsed width.
                    drawerWidth.value = with(density) { newSize.width.toDp() }
                }
            },
            focusRequester = focusRequester,
            content = drawerContent,
        )
        Box(modifier = Modifier.padding(start = drawerWidth.value ?: 0.dp)) {
            content()
        }
        // The scrim is drawn after the content, so it covers the screen. The drawer keeps
        // `zIndex(Float.MAX_VALUE)` and stays above the scrim.
        if (drawerState.currentValue == DrawerValue.Open) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawRect(scrimBrush)
            }
        }
    }
}

/**
 * Navigation drawers let you navigate between top-level destinations in an app without relying on the top app bar.
 *
 * Navigation drawers component is used to show navigation items, hoisted which help set state and manage this.
 *
 * @param drawerContent The composable content of this drawer that will be shown by this drawer when open
 * @param modifier Optional [Modifier] for this layout
 * @param drawerState [DrawerState] that allows one to set/control the state of the drawer
 * @param focusRequester [FocusRequester] that receives focus when the drawer opens
 * @param content content of the screen.
 */
@Composable
fun FNavigationDrawer(
    drawerContent: @Composable NavigationDrawerScope.(DrawerValue) -> Unit,
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed),
    focusRequester: FocusRequester = remember { FocusRequester() },
    content: @Composable () -> Unit,
) {
    // Unlike the modal variant, the drawer and content share a row, so widening the drawer pushes
    // the content aside. There is no scrim and no width tracking.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        DrawerSheet(
            drawerState = drawerState,
            focusRequester = focusRequester,
            content = drawerContent,
        )
        content()
    }
}

@Composable
private fun DrawerSheet(
    modifier: Modifier = Modifier,
    drawerState: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed),
    sizeAnimationFinishedListener: ((initialValue: IntSize, targetValue: IntSize) -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    content: @Composable NavigationDrawerScope.(DrawerValue) -> Unit,
) {
    // Null until the first focus callback. After that it holds the latest state reported for this
    // sheet.
    val focusState = remember { mutableStateOf<FocusState?>(null) }
    // Keyed on the drawer value, so focus is requested once per open, not on every recomposition.
    // A null focus state, before the first callback, skips the request.
    LaunchedEffect(drawerState.currentValue) {
        if (
            drawerState.currentValue == DrawerValue.Open &&
            focusState.value?.hasFocus == false
        ) {
            focusRequester.requestFocus()
        }
    }
    // Focus requester sits outside `then(modifier)` so caller modifiers cannot detach it, and
    // `focusGroup` is last so `onFocusChanged` sees focus held by any child item.
    Box(
        modifier = Modifier
            .focusRequester(focusRequester)
            .animateContentSize(finishedListener = sizeAnimationFinishedListener)
            .fillMaxHeight()
            .then(modifier)
            .onFocusChanged { focusState.value = it }
            .focusGroup(),
    ) {
        // The scope and the value both come from `currentValue`, so items always see the same open
        // or closed state the sheet was composed with.
        content(
            NavigationDrawerScopeImpl(drawerState.currentValue == DrawerValue.Open),
            drawerState.currentValue,
        )
    }
}
