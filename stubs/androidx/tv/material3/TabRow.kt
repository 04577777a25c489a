// Stand-in for tv-material3 (androidx.tv:tv-material 1.0): TabRow, Tab and their indicators; a tab is selected by focus.
package androidx.tv.material3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp

public interface TabRowScope {
    public val hasFocus: Boolean
}

private class TabRowScopeImpl(override val hasFocus: Boolean) : TabRowScope

/**
 * Unlike the library's TabColors, there are no disabled colours here, so a tab with enabled false
 * looks the same as an enabled one.
 */
public class TabColors(
    public val contentColor: Color,
    public val selectedContentColor: Color,
    public val focusedContentColor: Color,
    public val focusedSelectedContentColor: Color,
)

/**
 * Every default here falls back to LocalContentColor, so a default tab keeps one colour whatever
 * its focus or selection; the library's defaults are theme colours that differ by state.
 */
public object TabDefaults {
    @Composable
    public fun pillIndicatorTabColors(
        contentColor: Color = LocalContentColor.current,
        selectedContentColor: Color = contentColor,
        focusedContentColor: Color = contentColor,
        focusedSelectedContentColor: Color = focusedContentColor,
    ): TabColors = TabColors(contentColor, selectedContentColor, focusedContentColor, focusedSelectedContentColor)

    @Composable
    public fun underlinedIndicatorTabColors(
        contentColor: Color = LocalContentColor.current,
        selectedContentColor: Color = contentColor,
        focusedContentColor: Color = contentColor,
        focusedSelectedContentColor: Color = focusedContentColor,
    ): TabColors = TabColors(contentColor, selectedContentColor, focusedContentColor, focusedSelectedContentColor)
}

public object TabRowDefaults {
    /** A pill behind the current tab, stronger while the row has focus. */
    @Composable
    public fun PillIndicator(
        currentTabPosition: DpRect,
        doesTabRowHaveFocus: Boolean,
        modifier: Modifier = Modifier,
        activeColor: Color = Color.White,
        inactiveColor: Color = activeColor.copy(alpha = 0.4f),
    ) {
        // This indicator, and the underline below, is placed at once in fixed white; the library's
        // indicators animate their move and colour and take their colours from the theme.
        Box(
            modifier
                .offset(currentTabPosition.left, currentTabPosition.top)
                .size(currentTabPosition.right - currentTabPosition.left, currentTabPosition.bottom - currentTabPosition.top)
                .background(if (doesTabRowHaveFocus) activeColor else inactiveColor, RoundedCornerShape(50)),
        )
    }

    /** A line under the current tab. */
    @Composable
    public fun UnderlinedIndicator(
        currentTabPosition: DpRect,
        doesTabRowHaveFocus: Boolean,
        modifier: Modifier = Modifier,
        activeColor: Color = Color.White,
        inactiveColor: Color = activeColor.copy(alpha = 0.4f),
    ) {
        Box(
            modifier
                .offset(currentTabPosition.left, currentTabPosition.bottom - 2.dp)
                .size(currentTabPosition.right - currentTabPosition.left, 2.dp)
                .background(if (doesTabRowHaveFocus) activeColor else inactiveColor),
        )
    }
}

/** Lays the tabs out in a row and draws [indicator] behind them, given each tab's bounds. */
@Composable
public fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    indicator: @Composable (tabPositions: List<DpRect>, doesTabRowHaveFocus: Boolean) -> Unit = { _, _ -> },
    tabs: @Composable TabRowScope.() -> Unit,
) {
    // selectedTabIndex is never read and the default indicator draws nothing, whereas the
    // library's default draws a PillIndicator at that index; this row also never scrolls.
    var hasFocus by remember { mutableStateOf(false) }
    SubcomposeLayout(modifier.onFocusChanged { hasFocus = it.hasFocus }) { constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val tabPlaceables = subcompose("tabs") { TabRowScopeImpl(hasFocus).tabs() }.map { it.measure(loose) }
        val height = tabPlaceables.maxOfOrNull { it.height } ?: 0
        var width = 0
        val positions = tabPlaceables.map { tab ->
            DpRect(width.toDp(), 0.dp, (width + tab.width).toDp(), height.toDp()).also { width += tab.width }
        }
        val indicatorPlaceables = subcompose("indicator") { indicator(positions, hasFocus) }
            .map { it.measure(Constraints(maxWidth = width, maxHeight = height)) }
        layout(width, height) {
            indicatorPlaceables.forEach { it.placeRelative(0, 0) }
            var left = 0
            tabPlaceables.forEach {
                it.placeRelative(left, (height - it.height) / 2)
                left += it.width
            }
        }
    }
}

/** A tab that reports [onFocus] when it gains focus; its content colour follows focus and selection. */
@Composable
public fun TabRowScope.Tab(
    selected: Boolean,
    onFocus: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    colors: TabColors = TabDefaults.pillIndicatorTabColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    val focused by interactionSource.collectIsFocusedAsState()
    val color = when {
        focused && selected -> colors.focusedSelectedContentColor
        focused -> colors.focusedContentColor
        selected -> colors.selectedContentColor
        else -> colors.contentColor
    }
    Row(
        modifier
            .onFocusChanged { if (it.isFocused) onFocus() }
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(LocalContentColor provides color) { content() }
    }
}
