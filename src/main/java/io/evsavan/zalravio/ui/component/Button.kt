/*
 * Defines the app's Material 3 button composables: filled, wide, tonal, progress, text, outlined,
 * floating-action and overflow-menu buttons. The filled ones all end in FButton. The wide and
 * tonal variants only append fillMaxWidth or swap the default ButtonColors before delegating. Most
 * share 14dp rounded corners, a 50dp height (a minimum in FButton, fixed elsewhere) and the
 * buttonText style, with an optional leading icon followed by a spacer. The menu buttons keep no
 * state of their own: the caller owns the expanded flag and must flip it from the click and
 * dismiss callbacks.
 */
package io.evsavan.zalravio.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Base filled button: a leading icon, when given, sits 8dp before the title, and defaultMinSize
 * lets the button grow taller than 50dp if the text wraps. The iconTint default reads
 * buttonColors.contentColor, so a caller that changes only the colors gets a matching icon.
 */
@Composable
fun FButton(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    buttonColors: ButtonColors = FButtonDefaults.primaryButtonColors(),
    iconTint: Color = buttonColors.contentColor,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(14.dp),
        colors = buttonColors,
    ) {
        // The icon is tinted explicitly, so it keeps iconTint even when enabled is false.
        icon?.let { leadingIcon ->
            Icon(
                painter = leadingIcon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = iconTint
            )
            HSpacer(8.dp)
        }
        FText(text = title, style = ZalravioTheme.text.buttonText)
    }
}

/**
 * Unlike FButton, iconTint here defaults to the content color around the call site, not to
 * buttonColors.contentColor.
 */
@Composable
fun FButtonWide(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    iconTint: Color = LocalContentColor.current,
    buttonColors: ButtonColors = FButtonDefaults.primaryButtonColors(),
    onClick: () -> Unit,
) {
    // fillMaxWidth is appended after the caller's modifier, so a width set by the caller earlier
    // in the chain is applied first.
    FButton(
        title = text,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        icon = icon,
        onClick = onClick,
        buttonColors = buttonColors,
        iconTint = iconTint,
    )
}

/**
 * Plus-icon floating action button with the spoken label "Add".
 */
@Composable
fun FabAdd(modifier: Modifier = Modifier, onClick: () -> Unit) {
    FFloatingActionButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = "Add",
            modifier = Modifier.size(22.dp)
        )
    }
}

/**
 * Thin wrapper around the Material FloatingActionButton with its default shape and colors.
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
        content = content,
    )
}

/**
 * Overflow menu driven by a list of MenuItem values; the list defaults to empty, and onItemClick
 * receives the chosen item.
 */
@Composable
fun MenuButtonWithDropdown(
    onButtonClick: () -> Unit,
    dropdownExpanded: Boolean,
    onDismissDropdownRequest: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = ZalravioTheme.colorScheme.surface,
    dropdownItems: ImmutableList<MenuItem> = persistentListOf(),
    onItemClick: (MenuItem) -> Unit = {},
) {
    // The Box makes the IconButton and FDropdownMenu siblings in the same bounds, which gives the
    // menu this button as its anchor.
    Box(
        modifier = modifier
    ) {
        IconButton(
            onClick = onButtonClick,
        ) {
            // No content description is set here, unlike the slot-based overload.
            Icon(
                imageVector = Icons.Outlined.MoreVert,
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
        }

        FDropdownMenu(
            expanded = dropdownExpanded,
            onDismissRequest = onDismissDropdownRequest,
            items = dropdownItems,
            containerColor = containerColor,
            onItemClick = onItemClick,
        )
    }
}

/**
 * Slot-based overload: the caller builds the menu rows in ColumnScope and may add a separate
 * bottom block. It can also show a dot badge on the button.
 */
@Composable
fun MenuButtonWithDropdown(
    onButtonClick: () -> Unit,
    dropdownExpanded: Boolean,
    onDismissDropdownRequest: () -> Unit,
    items: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    buttonIconTint: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
    containerColor: Color = ZalravioTheme.colorScheme.surface,
    showBadge: Boolean = false,
    bottomExtraItems: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Box(
        modifier = modifier
    ) {
        IconButton(
            onClick = onButtonClick,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_vertical_dots),
                contentDescription = "menu",
                tint = buttonIconTint
            )
        }
        // The Badge comes after the IconButton in the Box, so it is drawn on top of it.
        if (showBadge) {
            // The 6dp dot is aligned to the top-end corner and then moved 8dp left and 8dp down.
            // This keeps it inside the icon button's bounds rather than on its edge.
            Badge(
                contentColor = ZalravioTheme.colorScheme.error,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(-(8).dp, 8.dp)
                    .size(6.dp),
            )
        }
        FDropdownMenu(
            expanded = dropdownExpanded,
            onDismissRequest = onDismissDropdownRequest,
            items = items,
            containerColor = containerColor,
            bottomExtraItems = bottomExtraItems,
        )
    }
}

/**
 * Text-only button with a fixed 50dp height and 22dp horizontal padding. It takes the icon as a
 * drawable resource id, not a Painter.
 */
@Composable
fun FTextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes leadingIconDrawable: Int? = null,
    textColor: Color = ZalravioTheme.colorScheme.primary,
    disabledTextColor: Color = ZalravioTheme.colorScheme.onSurface,
    onClick: () -> Unit,
) {
    // The disabled text color is the given color at 38% alpha. For example, with the default
    // onSurface, disabled text shows onSurface at 0.38.
    TextButton(
        onClick = onClick,
        modifier = modifier.height(50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.textButtonColors(
            contentColor = textColor,
            disabledContentColor = disabledTextColor.copy(alpha = 0.38f)
        ),
        contentPadding = PaddingValues(horizontal = 22.dp, vertical = 0.dp)
    ) {
        // The icon tint is picked here rather than left to the button colors. When disabled, it is
        // always onSurface at 38% alpha, whatever disabledTextColor is.
        leadingIconDrawable?.let { icon ->
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = if (enabled) textColor else ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            )
            HSpacer(12.dp)
        }
        FText(
            text = text,
            style = ZalravioTheme.text.buttonText,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Full-width FTextButton whose icon and color parameters map to leadingIconDrawable and textColor.
 */
@Composable
fun FTextButtonWide(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes icon: Int? = null,
    color: Color = ZalravioTheme.colorScheme.primary,
    disabledTextColor: Color = ZalravioTheme.colorScheme.onSurface,
    onClick: () -> Unit,
) {
    FTextButton(
        text = text,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        leadingIconDrawable = icon,
        textColor = color,
        disabledTextColor = disabledTextColor,
        onClick = onClick,
    )
}

/**
 * Full-width button that shows only a spinner while isLoading is true and falls back to FButton
 * otherwise.
 */
@Composable
fun FProgressButtonWide(
    title: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    iconTint: Color = LocalContentColor.current,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    buttonColors: ButtonColors = FButtonDefaults.primaryButtonColors(),
    onClick: () -> Unit,
) {
    if (isLoading) {
        // In the loading branch, buttonColors, title and icon are unused. The container takes the
        // ButtonDefaults default, and the content is onPrimary. onClick and enabled are still
        // passed, so taps keep reaching onClick while loading unless enabled is false.
        Button(
            onClick = onClick,
            modifier = modifier
                .height(50.dp)
                .fillMaxWidth(),
            enabled = enabled,
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = ZalravioTheme.colorScheme.onPrimary,
                disabledContentColor = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.12f)
            )
        ) {
            Box(contentAlignment = Alignment.Center) {
                // The spinner color is fixed to onPrimary and does not follow buttonColors.
                CircularProgressIndicator(
                    color = ZalravioTheme.colorScheme.onPrimary,
                    strokeWidth = 3.dp,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    } else {
        // Arguments are positional, so they must stay in the order of FButton's parameters: title,
        // modifier, enabled, icon, buttonColors, iconTint, onClick.
        FButton(
            title,
            modifier.fillMaxWidth(),
            enabled,
            icon,
            buttonColors,
            iconTint,
            onClick,
        )
    }
}

/**
 * Outlined button that can mark itself as selected with a leading check icon.
 */
@Composable
fun FOutlinedButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    shape: Shape = RoundedCornerShape(14.dp),
    contentColor: Color = ZalravioTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    // The 1dp border always uses the primary color, whatever contentColor or enabled is.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(50.dp),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = contentColor
        ),
        border = BorderStroke(width = 1.dp, color = ZalravioTheme.colorScheme.primary)
    ) {
        // When selected, a check icon tinted onPrimaryContainer sits 4dp before the text. When not
        // selected, the text alone is centered.
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onPrimaryContainer
            )
            HSpacer(4.dp)
        }
        FText(text = text, style = ZalravioTheme.text.buttonText)
    }
}

/**
 * FButton with the secondary color set as its default colors. The iconTint default is the
 * surrounding content color, not the button's.
 */
@Composable
fun FTonalButton(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    iconTint: Color = LocalContentColor.current,
    buttonColors: ButtonColors = FButtonDefaults.secondaryButtonColors(),
    onClick: () -> Unit,
) {
    FButton(
        title = title,
        modifier = modifier,
        enabled = enabled,
        icon = icon,
        onClick = onClick,
        buttonColors = buttonColors,
        iconTint = iconTint,
    )
}

/**
 * Wide variant of FTonalButton, with fillMaxWidth appended to the caller's modifier.
 */
@Composable
fun FTonalButtonWide(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    iconTint: Color = LocalContentColor.current,
    buttonColors: ButtonColors = FButtonDefaults.secondaryButtonColors(),
    onClick: () -> Unit,
) {
    FTonalButton(
        title = title,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        icon = icon,
        iconTint = iconTint,
        buttonColors = buttonColors,
        onClick = onClick,
    )
}

/**
 * Tonal version of FProgressButtonWide. The secondary colors apply only when not loading, because
 * the loading branch ignores buttonColors.
 */
@Composable
fun FTonalProgressButtonWide(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    iconTint: Color = LocalContentColor.current,
    isLoading: Boolean = false,
    buttonColors: ButtonColors = FButtonDefaults.secondaryButtonColors(),
    onClick: () -> Unit,
) {
    // Positional arguments follow FProgressButtonWide's order: icon and iconTint come before
    // enabled and isLoading. This differs from this function's own parameter order.
    FProgressButtonWide(
        title,
        modifier.fillMaxWidth(),
        icon,
        iconTint,
        enabled,
        isLoading,
        buttonColors,
        onClick,
    )
}
