/*
 * Wraps Material 3 buttons, floating action buttons and an overflow menu trigger in composables
 * that apply the app theme's colours and typography. The wide and progress variants delegate to
 * the basic filled or text button and append fillMaxWidth after the caller's modifier. The three
 * MenuButtonWithDropdown overloads share one layout: a vertical-dots icon button and an
 * FDropdownMenu stacked in a Box. They hold no state of their own. The caller owns the expanded
 * flag and must update it from the button-click and dismiss callbacks.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import io.evsavan.zalravio.ui.component.FText

/**
 * Filled button whose label is drawn with FText in labelLarge. Enabled content uses onPrimary, and
 * disabled content uses onSurface at 38 percent alpha.
 */
@Composable
fun FButton(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            contentColor = ZalravioTheme.colorScheme.onPrimary,
            disabledContentColor = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        )
    ) {
        FText(
            text = title,
            style = ZalravioTheme.typography.labelLarge,
        )
    }
}

/**
 * Adds fillMaxWidth after the caller's modifier, so any width constraint the caller set earlier in
 * the chain still applies before the fill.
 */
@Composable
fun FButtonWide(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    FButton(
        title = text,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Shows the plus drawable without a content description, so accessibility services get no label
 * for the icon itself.
 */
@Composable
fun FabAdd(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    FFloatingActionButton(
        onClick = onClick,
        modifier = modifier
    ) { Icon(painter = painterResource(id = R.drawable.ic_plus), contentDescription = null) }
}

/**
 * Passes every argument straight to Material's FloatingActionButton, so it keeps that component's
 * default shape and colours.
 */
@Composable
fun FFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        content = content
    )
}

/**
 * Generic overload for any item type. Each item's label comes from itemToString, which defaults to
 * toString. Tapping the icon only calls onButtonClick, so the menu opens only if the caller then
 * sets dropdownExpanded to true. The caller must also reset it in onDismissDropdownRequest. With
 * the default empty list, the menu has no entries.
 */
@Composable
fun <T> MenuButtonWithDropdown(
    onButtonClick: () -> Unit,
    dropdownExpanded: Boolean,
    onDismissDropdownRequest: () -> Unit,
    modifier: Modifier = Modifier,
    dropdownItems: ImmutableList<T> = persistentListOf(),
    itemToString: (T) -> String = { it.toString() },
    onItemClick: (T) -> Unit = {}
) {
    // TopStart alignment in the shared Box places the dropdown relative to the icon button's
    // top-left corner.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = onButtonClick
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_vertical_dots),
                contentDescription = "menu",
                tint = ZalravioTheme.colorScheme.onSurfaceVariant,
            )
        }
        FDropdownMenu(
            expanded = dropdownExpanded,
            onDismissRequest = onDismissDropdownRequest,
            items = dropdownItems,
            itemToString = itemToString,
            onItemClick = onItemClick,
        )
    }
}

/**
 * Same layout as the generic overload, but the items are MenuItem values and no label function is
 * passed to FDropdownMenu.
 */
@Composable
fun MenuButtonWithDropdown(
    onButtonClick: () -> Unit,
    dropdownExpanded: Boolean,
    onDismissDropdownRequest: () -> Unit,
    modifier: Modifier = Modifier,
    dropdownItems: ImmutableList<MenuItem> = persistentListOf(),
    onItemClick: (MenuItem) -> Unit = {}
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = onButtonClick
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_vertical_dots),
                contentDescription = "menu",
                tint = ZalravioTheme.colorScheme.onSurfaceVariant,
            )
        }
        FDropdownMenu(
            expanded = dropdownExpanded,
            onDismissRequest = onDismissDropdownRequest,
            items = dropdownItems,
            onItemClick = onItemClick
        )
    }
}

/**
 * Slot overload. The caller builds the entries directly in a ColumnScope and may add a
 * bottomExtraItems block, which stays absent when null. Only this overload lets the icon tint be
 * changed.
 */
@Composable
fun MenuButtonWithDropdown(
    onButtonClick: () -> Unit,
    dropdownExpanded: Boolean,
    onDismissDropdownRequest: () -> Unit,
    items: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    buttonIconTint: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
    bottomExtraItems: (@Composable ColumnScope.() -> Unit)? = null
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = onButtonClick
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_vertical_dots),
                contentDescription = "menu",
                tint = buttonIconTint,
            )
        }
        FDropdownMenu(
            expanded = dropdownExpanded,
            onDismissRequest = onDismissDropdownRequest,
            items = items,
            bottomExtraItems = bottomExtraItems
        )
    }
}

/**
 * Unlike FButton, the label uses Material's Text rather than FText. The enabled colour comes from
 * textColor, while disabled content keeps the fixed 38 percent onSurface.
 */
@Composable
fun FTextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textColor: Color = ZalravioTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = textColor,
            disabledContentColor = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        )
    ) {
        Text(
            text = text,
            style = ZalravioTheme.typography.labelLarge
        )
    }
}

/**
 * Maps the color parameter onto FTextButton's textColor and stretches the button to full width.
 */
@Composable
fun FTextButtonWide(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = ZalravioTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    FTextButton(
        text = text,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textColor = color,
        onClick = onClick
    )
}

/**
 * Full-width button that swaps its title for HomeProgressBar while isLoading is true.
 */
@Composable
fun FProgressButtonWide(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    // The loading branch keeps the same onClick and enabled values, so whether the button can be
    // pressed during loading depends only on enabled.
    if (isLoading) {
        // Repeats FButton's colours so the loading and idle states look alike.
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                contentColor = ZalravioTheme.colorScheme.onPrimary,
                disabledContentColor = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            )
        ) {
            HomeProgressBar()
        }
    } else {
        FButton(
            title = title,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            onClick = onClick
        )
    }
}

@Composable
fun FOutlinedButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    shape: Shape = RoundedCornerShape(50),
    onClick: () -> Unit,
) {
    // A selected button fills with primaryContainer, and an unselected one uses surface. Content
    // stays onPrimaryContainer in both cases.
    val containerColor = if (selected) ZalravioTheme.colorScheme.primaryContainer
    else ZalravioTheme.colorScheme.surface
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = containerColor,
            contentColor = ZalravioTheme.colorScheme.onPrimaryContainer,
            disabledContentColor = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        )
    ) {
        // When selected, a check icon and a 4 dp spacer are placed before the text. This makes the
        // selected button wider by the icon's width plus 4 dp.
        if (selected) {
            Icon(
                painterResource(R.drawable.ic_check),
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onPrimaryContainer
            )
            HSpacer(4.dp)
        }
        FText(text, style = ZalravioTheme.typography.labelLarge)

    }
}
