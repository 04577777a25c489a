/*
 * Builds themed dropdown menus on Material3 DropdownMenu. The three FDropdownMenu overloads apply
 * the same shadow, minimum width, intrinsic width and rounded surface background, then fill the
 * menu from a generic list, a MenuItem list, or composable content supplied by the caller. Each
 * overload can add a bottom section set off by two 8.dp spacers and a divider. The two list-based
 * overloads draw every row through FMenuItem, which handles the disabled state.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import io.evsavan.zalravio.ui.component.FText

/**
 * Generic overload: each row's label comes from itemToString, which defaults to toString. The
 * optional bottom entry is one string with its own callback, separate from onItemClick.
 */
@Composable
fun <I> FDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ImmutableList<I>,
    onItemClick: (I) -> Unit,
    modifier: Modifier = Modifier,
    itemToString: (I) -> String = { item -> item.toString() },
    bottomExtraItem: String? = null,
    onExtraItemClick: () -> Unit = {}
) {
    // width(IntrinsicSize.Max) sizes the menu to its widest row, and widthIn keeps it at least
    // 200.dp. That shared width is what the fillMaxWidth rows in FMenuItem stretch to.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .advancedShadow(
                color = ZalravioTheme.colorScheme.shadow,
                alpha = 0.15f,
                cornersRadius = 4.dp,
                shadowBlurRadius = 6.dp,
                offsetY = 2.dp
            )
            .widthIn(min = 200.dp)
            .width(IntrinsicSize.Max)
            .background(
                color = ZalravioTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        // Each row's lambda captures its own item, so onItemClick gets the item that was tapped.
        items.forEach { item ->
            FMenuItem(
                title = itemToString(item),
                onItemClick = { onItemClick(item) }
            )
        }

        // The spacers, divider and extra row appear only when bottomExtraItem is non-null.
        bottomExtraItem?.let {
            VSpacer(8.dp)
            FDivider()
            VSpacer(8.dp)
            FMenuItem(title = it, onItemClick = { onExtraItemClick() })
        }
    }
}

/**
 * MenuItem overload: title and enabled come from each MenuItem, and offset is passed to
 * DropdownMenu. Main and bottom rows report to the same onItemClick, so the caller tells them
 * apart by the MenuItem it receives.
 */
@Composable
fun FDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ImmutableList<MenuItem>,
    modifier: Modifier = Modifier,
    bottomExtraItems: ImmutableList<MenuItem>? = null,
    offset: DpOffset = DpOffset.Zero,
    onItemClick: (MenuItem) -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .advancedShadow(
                color = ZalravioTheme.colorScheme.shadow,
                alpha = 0.15f,
                cornersRadius = 4.dp,
                shadowBlurRadius = 6.dp,
                offsetY = 2.dp
            )
            .widthIn(min = 200.dp)
            .width(IntrinsicSize.Max)
            .background(
                color = ZalravioTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(4.dp)
            ),
        offset = offset
    ) {
        items.forEach { item ->
            FMenuItem(
                title = item.title,
                enabled = item.enabled,
                onItemClick = { onItemClick(item) }
            )
        }

        // Null hides the bottom section. An empty list still draws the spacers and divider, with
        // no rows under them.
        bottomExtraItems?.let { extraItems ->
            VSpacer(8.dp)
            FDivider()
            VSpacer(8.dp)
            extraItems.forEach { item ->
                FMenuItem(
                    title = item.title,
                    enabled = item.enabled,
                    onItemClick = { onItemClick(item) }
                )
            }
        }
    }
}

/**
 * Slot overload: the caller writes the rows as ColumnScope content, usually FMenuItem calls, and
 * keeps the shared styling and bottom separator.
 */
@Composable
fun FDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: @Composable (ColumnScope.() -> Unit),
    modifier: Modifier = Modifier,
    bottomExtraItems: @Composable (ColumnScope.() -> Unit)? = null,
    offset: DpOffset = DpOffset.Zero
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .advancedShadow(
                color = ZalravioTheme.colorScheme.shadow,
                alpha = 0.15f,
                cornersRadius = 4.dp,
                shadowBlurRadius = 6.dp,
                offsetY = 2.dp
            )
            .widthIn(min = 200.dp)
            .width(IntrinsicSize.Max)
            .background(
                color = ZalravioTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(4.dp)
            ),
        offset = offset
    ) {
        // Running the lambda with this as receiver places its content in the menu's own column.
        items.invoke(this)

        // As in the list overloads, a non-null bottomExtraItems gets the separator even if the
        // lambda emits nothing.
        bottomExtraItems?.let {
            VSpacer(8.dp)
            FDivider()
            VSpacer(8.dp)
            bottomExtraItems.invoke(this)
        }
    }
}

@Composable
fun FMenuItem(
    title: String,
    modifier: Modifier = Modifier,
    iconPainter: Painter? = null,
    enabled: Boolean = true,
    tint: Color = ZalravioTheme.colorScheme.onSurface,
    onItemClick: () -> Unit
) {
    // fillMaxWidth comes before clickable, so the whole row width is the touch target. A disabled
    // row gets no click handling or ripple at all.
    val finalModifier = modifier
        .fillMaxWidth()
        .let { if (enabled) it.clickable { onItemClick() } else it }

    // Padding comes after clickable, so the 12.dp by 16.dp inset stays inside the tappable area.
    androidx.compose.foundation.layout.Row(
        modifier = finalModifier
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 12.dp gap is added only with an icon, so text-only rows start right at the padding.
        iconPainter?.let {
            androidx.compose.material3.Icon(
                painter = it,
                contentDescription = null,
                tint = tint
            )
            HSpacer(12.dp)
        }
        // A disabled row draws the tint at 38% opacity, for example onSurface with alpha 0.38f.
        // maxLines = 1 keeps each row to one line.
        FText(
            text = title,
            style = ZalravioTheme.typography.bodyLarge,
            color = if (enabled) tint else tint.copy(alpha = 0.38f),
            maxLines = 1
        )
    }
}
