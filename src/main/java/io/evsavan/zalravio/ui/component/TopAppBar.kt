/*
 * Wraps the Material 3 top app bars in themed variants that share one pattern: a single themed
 * title, a back button only when a back callback is passed, and a container color passed through
 * TopAppBarDefaults.topAppBarColors. FMediumAdaptiveTopAppBar chooses among the small, centered
 * and medium variants from the window type. ContextualTopAppBar switches one bar between a normal
 * set and a contextual (action mode) set of title, navigation icon and actions, and animates the
 * change. Every variant is stateless: callers hold the action-mode flag and all callbacks.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Small bar whose title is cut to one line with an ellipsis, so a long title never wraps into a
 * second row.
 */
@Composable
fun FTopAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: (() -> Unit)? = null,
    navIcon: Painter? = null,
    containerColor: Color = ZalravioTheme.colorScheme.surface,
    actions: @Composable (RowScope.() -> Unit) = {}
) {
    // containerColor overrides only the container, and the other bar colors keep the Material
    // defaults from topAppBarColors.
    TopAppBar(
        title = {
            FText(
                text = title,
                style = ZalravioTheme.text.titleLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        navigationIcon = {
            if (onBackClick != null) {
                // The navigation slot is populated only when onBackClick is non-null. When
                // navIcon is null, the default back drawable is used.
                IconButton(onClick = onBackClick) {
                    // A caller-supplied navIcon replaces only the drawable; the click still goes
                    // to onBackClick and the content description stays "back".
                    Icon(
                        painter = navIcon ?: painterResource(id = R.drawable.ic_back),
                        contentDescription = "back",
                        tint = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        },
        modifier = modifier,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
        actions = actions,
    )
}

/**
 * Takes the same parameters and fills the same slots as FTopAppBar, but centers the title between
 * the navigation icon and the actions.
 */
@Composable
fun FCenterAlignedTopAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: (() -> Unit)? = null,
    navIcon: Painter? = null,
    containerColor: Color = ZalravioTheme.colorScheme.surface,
    actions: @Composable (RowScope.() -> Unit) = {}
) {
    CenterAlignedTopAppBar(
        title = {
            FText(
                text = title,
                style = ZalravioTheme.text.titleLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        navigationIcon = {
            if (onBackClick != null) {
                // As in FTopAppBar, the navigation slot stays empty when onBackClick is null, even
                // if a navIcon is given.
                IconButton(onClick = onBackClick) {
                    Icon(
                        painter = navIcon ?: painterResource(id = R.drawable.ic_back),
                        contentDescription = "back",
                        tint = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        },
        modifier = modifier,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
        actions = actions
    )
}

/**
 * Medium bar whose title can react to taps; unlike the small bars, the title is neither limited to
 * one line nor ellipsized.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FMediumTopAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: (() -> Unit)? = null,
    navIcon: Painter? = null,
    onTitleClick: (() -> Unit)? = null,
    containerColor: Color = ZalravioTheme.colorScheme.surface,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // clickableNoIndication is applied even when onTitleClick is null; a tap then reaches
    // onTitleClick?.invoke() and does nothing.
    MediumTopAppBar(
        title = {
            FText(
                modifier = Modifier.clickableNoIndication { onTitleClick?.invoke() },
                text = title,
                style = ZalravioTheme.text.titleLarge
            )
        },
        navigationIcon = {
            if (onBackClick != null) {
                IconButton(onClick = onBackClick) {
                    // No tint is passed here, so the icon takes the Icon default tint from the
                    // current content color instead of onSurfaceVariant.
                    Icon(
                        painter = navIcon ?: painterResource(id = R.drawable.ic_back),
                        contentDescription = "back"
                    )
                }
            }
        },
        modifier = modifier,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
        actions = actions
    )
}

/**
 * Large bar with no navIcon override and no actions slot; when the back button is present, it
 * always shows the default drawable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FLargeTopAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: (() -> Unit)? = null,
    containerColor: Color = ZalravioTheme.colorScheme.surface
) {
    LargeTopAppBar(
        title = {
            FText(
                text = title,
                style = ZalravioTheme.text.titleLarge
            )
        },
        navigationIcon = {
            if (onBackClick != null) {
                IconButton(onClick = onBackClick) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = "back",
                        tint = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        },
        modifier = modifier,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor)
    )
}

/**
 * Public entry for a two-mode bar. While isInActionMode is false it shows title, the onBackClick
 * button and actions. While it is true it shows contextTitle, a back button wired to
 * onStopActionMode, and contextActions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContextualTopAppBar(
    title: String,
    contextTitle: String,
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)? = null,
    isInActionMode: Boolean = false,
    onStopActionMode: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    contextActions: @Composable RowScope.() -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
    containerColor: Color = ZalravioTheme.colorScheme.surface
) {
    // Only the slot contents are built here; ContextualTopAppBarInternal picks between them by
    // mode.
    ContextualTopAppBarInternal(
        modifier = modifier,
        actionMode = isInActionMode,
        onStopActionMode = onStopActionMode,
        navigationIcon = {
            if (onBackClick != null) {
                IconButton(onClick = onBackClick) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = "back",
                        tint = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        },
        title = {
            FText(
                text = title,
                style = ZalravioTheme.text.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1,
            )
        },
        contextTitle = {
            FText(
                text = contextTitle,
                style = ZalravioTheme.text.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1
            )
        },
        actions = actions,
        contextActions = contextActions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
        scrollBehavior = scrollBehavior
    )
}

/**
 * Because of this annotation, callers must opt in to the experimental Material 3 API;
 * ContextualTopAppBar does so through OptIn.
 */
@OptIn(ExperimentalAnimationApi::class)
@ExperimentalMaterial3Api
@Composable
private fun ContextualTopAppBarInternal(
    title: @Composable () -> Unit,
    contextTitle: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    actionMode: Boolean = false,
    onStopActionMode: () -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    contextActions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // AnimatedContent keys on actionMode, so flipping the flag animates from the bar built for the
    // old value to the bar for the new value. modifier, windowInsets, colors and scrollBehavior go
    // to the inner TopAppBar in both states.
    androidx.compose.animation.AnimatedContent(
        targetState = actionMode,
        label = "App bar",
    ) { isActionMode ->
        TopAppBar(
            title = if (!isActionMode) {
                title
            } else {
                contextTitle
            },
            modifier = modifier,
            navigationIcon = if (isActionMode) {
                {
                    // In action mode the back button always appears and calls onStopActionMode,
                    // even when the caller passed no onBackClick. For example, with onBackClick =
                    // null, entering action mode adds a button and leaving it removes the button
                    // again.
                    IconButton(onClick = onStopActionMode) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_back),
                            contentDescription = "back",
                            tint = ZalravioTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            } else {
                navigationIcon
            },
            actions = if (isActionMode) {
                contextActions
            } else {
                actions
            },
            windowInsets = windowInsets,
            colors = colors,
            scrollBehavior = scrollBehavior
        )
    }
}

/**
 * Picks a bar by width: when screenIsWide is false it uses the medium bar; otherwise
 * centerTitleOnWideScreen chooses between the centered bar and the start-aligned small bar.
 */
@Composable
fun FMediumAdaptiveTopAppBar(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: (() -> Unit)? = null,
    navIcon: Painter? = null,
    containerColor: Color = ZalravioTheme.colorScheme.surface,
    centerTitleOnWideScreen: Boolean = false,
    screenIsWide: Boolean = currentWindowType() !is WindowType.PhonePortrait,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // screenIsWide defaults to true whenever currentWindowType() is anything other than
    // WindowType.PhonePortrait, and callers can pass it explicitly to force either layout.
    if (screenIsWide) {
        when (centerTitleOnWideScreen) {
            // The positional arguments line up with the six parameters that
            // FCenterAlignedTopAppBar and FTopAppBar share, in the same order.
            true -> FCenterAlignedTopAppBar(modifier, title, onBackClick, navIcon, containerColor, actions)
            false -> FTopAppBar(modifier, title, onBackClick, navIcon, containerColor, actions)
        }
    } else {
        // Named arguments are needed after navIcon because FMediumTopAppBar has onTitleClick in
        // that position. onTitleClick is not forwarded, so a tap on this title does nothing.
        FMediumTopAppBar(modifier, title, onBackClick, navIcon, containerColor = containerColor, actions = actions)
    }
}
