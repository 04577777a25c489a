/*
 * Older screens call these adapters, which pass their own parameter names through to the kit's
 * wide button, top bar and contextual top bar. Each function only renames arguments and forwards
 * them: onBack becomes onBackClick, clearMode becomes isInActionMode, subtitle becomes
 * contextTitle, and topBarActions become the context actions. All behaviour, such as showing the
 * title or the selection bar, comes from the kit components.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.component.FTopAppBar

/**
 * Main action button of the older location and room screens: the wide primary button.
 */
@Composable
fun MainButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    FButtonWide(text = text, modifier = modifier, enabled = enabled, onClick = onClick)
}

/**
 * Top bar of the older location and room screens: a title (empty by default) and a back arrow.
 */
@Composable
fun MainTopAppBar(
    title: String = "",
    onBack: () -> Unit,
) {
    FTopAppBar(title = title, onBackClick = onBack)
}

/**
 * Top bar of the older list screens: the title and back arrow, or in clear mode the subtitle (the
 * selection count) with a close action and the selection actions.
 */
@Composable
fun MainContextualTopAppBar(
    title: String,
    subtitle: String,
    onBackPressed: () -> Unit,
    clearMode: Boolean,
    clearSelectionClick: () -> Unit,
    topBarActions: @Composable RowScope.() -> Unit,
) {
    // clearMode picks which bar is shown; clearSelectionClick runs when the close action leaves
    // that mode, and topBarActions are drawn only in that mode.
    ContextualTopAppBar(
        title = title,
        contextTitle = subtitle,
        onBackClick = onBackPressed,
        isInActionMode = clearMode,
        onStopActionMode = clearSelectionClick,
        contextActions = topBarActions,
    )
}
