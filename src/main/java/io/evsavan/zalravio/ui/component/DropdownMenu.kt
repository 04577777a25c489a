/*
 * Builds the app's styled dropdown menus on top of the Material 3 DropdownMenu. The two
 * FDropdownMenu overloads share the same 8 dp rounded container, themed shadow and 200 dp minimum
 * width. One renders a MenuItem list through FMenuItem rows, and the other hosts composable
 * content supplied by the caller; each draws an FDivider before an optional bottom section.
 * LocationsDropdownMenu lists LocationUi entries through the private LocationMenuItem row and
 * builds each subtitle from room and camera counts. It closes every menu with a compact
 * manage-locations row wired to onExtraItemClick.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * List-based overload: each MenuItem becomes an FMenuItem using its title and enabled flag, and
 * the tapped item itself is handed to onItemClick, so one callback serves every row.
 */
@Composable
fun FDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ImmutableList<MenuItem>,
    modifier: Modifier = Modifier,
    bottomExtraItems: ImmutableList<MenuItem>? = null,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    containerColor: Color = ZalravioTheme.colorScheme.surfaceContainerLowest,
    onItemClick: (MenuItem) -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)

    // width(IntrinsicSize.Max) sizes the menu to its widest row, and widthIn keeps it at least 200
    // dp wide. Rows that use fillMaxWidth then stretch to that shared width.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .advancedShadow(
                ZalravioTheme.colorScheme.shadow,
                0.15f,
                8.dp,
                20.dp,
                2.dp
            )
            .widthIn(min = 200.dp)
            .width(IntrinsicSize.Max)
            .background(color = containerColor, shape = RoundedCornerShape(8.dp)),
        offset = offset,
        shape = shape
    ) {
        items.forEach { item ->
            FMenuItem(
                title = item.title,
                enabled = item.enabled
            ) {
                onItemClick.invoke(item)
            }
        }
        // The divider depends only on bottomExtraItems being non-null, so an empty non-null list
        // still draws a divider with nothing beneath it.
        bottomExtraItems?.let { items ->
            FDivider()
            items.forEach { item ->
                FMenuItem(
                    title = item.title,
                    enabled = item.enabled
                ) {
                    onItemClick.invoke(item)
                }
            }
        }
    }
}

/**
 * Slot-based overload: the caller emits rows as ColumnScope content and handles their clicks
 * itself. It passes smaller shadow values (4 dp and 6 dp) than the list overload (8 dp and 20 dp).
 */
@Composable
fun FDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = ZalravioTheme.colorScheme.surfaceContainerLowest,
    bottomExtraItems: (@Composable ColumnScope.() -> Unit)? = null,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
) {
    val shape = RoundedCornerShape(8.dp)

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .advancedShadow(
                ZalravioTheme.colorScheme.shadow,
                0.15f,
                4.dp,
                6.dp,
                2.dp
            )
            .widthIn(min = 200.dp)
            .width(IntrinsicSize.Max)
            .background(color = containerColor, shape = RoundedCornerShape(8.dp)),
        offset = offset,
        shape = shape
    ) {
        items()
        // As in the list overload, the divider appears whenever a bottom slot is given, even if
        // that slot emits nothing.
        bottomExtraItems?.let { items ->
            FDivider()
            items()
        }
    }
}

/**
 * Row height is 48 dp for a title alone and 56 dp whenever subTitle is non-null, an empty string
 * included. When enabled is false the clickable modifier is left out entirely, so taps do nothing
 * and show no ripple.
 */
@Composable
fun FMenuItem(
    title: String,
    modifier: Modifier = Modifier,
    subTitle: String? = null,
    leadingIconPainter: Painter? = null,
    showBadge: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    tint: Color = ZalravioTheme.colorScheme.onSurface,
    subTitleTint: Color = ZalravioTheme.colorScheme.onSurfaceLow,
    containerColor: Color = Color.Transparent,
    onItemClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(containerColor)
            .height(if (subTitle == null) 48.dp else 56.dp)
            .then(
                if (enabled) Modifier.clickable(onClick = onItemClick)
                else Modifier
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge lives inside the leading-icon box, so showBadge has no effect when
        // leadingIconPainter is null. The icon keeps the full tint even when the item is disabled.
        leadingIconPainter?.let { leadingIcon ->
            Box {
                Icon(
                    painter = leadingIcon,
                    contentDescription = null,
                    tint = tint
                )
                if (showBadge) {
                    // A 6 dp dot pinned to the icon's top-end corner and nudged 2 dp right and 2
                    // dp up so it overlaps the corner.
                    Badge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 2.dp, y = -2.dp)
                            .size(6.dp),
                        contentColor = ZalravioTheme.colorScheme.error,
                    )
                }
            }
            HSpacer(12.dp)
        }

        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Enabled rows use tint as given. Disabled rows use the same color at alpha 0.38, so
            // onSurface becomes onSurface at 38% opacity.
            FText(
                text = title,
                style = ZalravioTheme.text.primaryText,
                color = tint.takeIf { enabled } ?: tint.copy(alpha = 0.38f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            subTitle?.let { text ->
                FText(
                    text = text,
                    style = ZalravioTheme.text.secondaryText,
                    color = subTitleTint.takeIf { enabled } ?: subTitleTint.copy(alpha = 0.38f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // The trailing content follows the weighted column, so it is pushed to the row's end after
        // a 12 dp gap.
        trailingIcon?.let {
            HSpacer(12.dp)
            it()
        }
    }
}

/**
 * Uses a fixed 12 dp downward offset and the theme's lowest surface color, with no container
 * override. Taps return the LocationUi, and isSelected decides which rows show a check mark.
 */
@Composable
fun LocationsDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ImmutableList<LocationUi>,
    onItemClick: (LocationUi) -> Unit,
    modifier: Modifier = Modifier,
    onExtraItemClick: () -> Unit = { },
    isSelected: (LocationUi) -> Boolean = { false }
) {
    val shape = RoundedCornerShape(8.dp)
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .widthIn(min = 200.dp)
            .width(IntrinsicSize.Max)
            .advancedShadow(
                ZalravioTheme.colorScheme.shadow,
                0.15f,
                8.dp,
                20.dp,
                2.dp
            )
            .background(
                color = ZalravioTheme.colorScheme.surfaceContainerLowest,
                shape = RoundedCornerShape(8.dp)
            ),
        offset = DpOffset(0.dp, y = 12.dp),
        shape = shape
    ) {
        // Camera text comes from a plural when camsCount > 0. When there are no cameras, it is
        // null if order is negative and the "no cameras" string otherwise. Room text appears only
        // when both roomsCount and camsCount are positive.
        items.forEachIndexed { index, location ->
            val camerasCount = if (location.camsCount > 0) {
                pluralStringResource(
                    R.plurals.location_list_item_cameras_count,
                    location.camsCount,
                    location.camsCount
                )
            } else if (location.order < 0) {
                null
            } else {
                stringResource(R.string.location_list_menu_item_no_cameras)
            }
            val roomsCount = if (location.roomsCount > 0 && location.camsCount > 0) {
                pluralStringResource(
                    R.plurals.location_list_item_rooms_count,
                    location.roomsCount,
                    location.roomsCount
                )
            } else {
                null
            }
            // Joins the non-empty parts with ", ". With 2 rooms and 3 cameras both plurals appear,
            // separated by a comma. With 0 cameras and order 0 only the no-cameras text appears.
            // With 0 cameras and order -1 the result is empty, which becomes a null subtitle.
            val subtitle = buildString {
                append(roomsCount ?: "")
                if (!roomsCount.isNullOrEmpty() && !camerasCount.isNullOrEmpty()) {
                    append(", ")
                }
                append(camerasCount ?: "")
            }
            // The trailingIcon lambda is always passed, so every row reserves the 12 dp trailing
            // gap even when no check is drawn. The first entry uses the 32 dp compact height.
            LocationMenuItem(
                title = location.title,
                subTitle = subtitle.ifEmpty { null },
                trailingIcon = {
                    if (isSelected(location)) {
                        Icon(
                            painter = painterResource(R.drawable.ic_check),
                            contentDescription = "checked",
                            tint = ZalravioTheme.colorScheme.primary
                        )
                    }
                },
                smallSize = index == 0
            ) {
                onItemClick.invoke(location)
            }
            // The first entry is set apart from the following ones by a divider with 8 dp of space
            // on each side.
            if (index == 0) {
                VSpacer(8.dp)
                FDivider()
                VSpacer(8.dp)
            }
        }
        // The divider before the manage row is drawn only when there are locations. With an empty
        // list, the manage row is the menu's only content.
        if (items.isNotEmpty()) {
            VSpacer(8.dp)
            FDivider()
            VSpacer(8.dp)
        }
        LocationMenuItem(
            title = stringResource(R.string.locations_manage_button),
            leadingIconPainter = painterResource(R.drawable.ic_map),
            smallSize = true
        ) {
            onExtraItemClick.invoke()
        }
    }
}

/**
 * Unlike FMenuItem, this row has no enabled state and is always clickable. Its height comes only
 * from smallSize, 32 dp or 56 dp, whether or not a subtitle is present.
 */
@Composable
private fun LocationMenuItem(
    title: String,
    modifier: Modifier = Modifier,
    subTitle: String? = null,
    leadingIconPainter: Painter? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    smallSize: Boolean = false,
    onItemClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .height(if (smallSize) 32.dp else 56.dp)
            .clickable(onClick = onItemClick)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading icon always uses onSurface, since there is no tint parameter. It is followed
        // by the same 12 dp gap as in FMenuItem.
        leadingIconPainter?.let { leadingIcon ->
            Icon(
                painter = leadingIcon,
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onSurface
            )
            HSpacer(12.dp)
        }

        Column(
            modifier = Modifier.weight(1f)
        ) {
            FText(
                text = title,
                style = ZalravioTheme.text.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            subTitle?.let { text ->
                FText(
                    text = text,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        trailingIcon?.let {
            HSpacer(12.dp)
            it()
        }
    }
}
