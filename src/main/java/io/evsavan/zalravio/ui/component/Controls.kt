/*
 * Wraps Material switch, radio button and icon in the theme's colors, and adds SwitchRow, a
 * settings row built from them. SwitchRow lays out fixed 16 dp gaps, an optional icon, a weighted
 * title and FSwitch in one Row. The title takes all remaining width, so the switch stays at the
 * end. Colors come from ZalravioTheme at composition, including the parameter defaults.
 */
package io.evsavan.zalravio.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/** Material switch in the theme's colors. */
@Composable
fun FSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = ZalravioTheme.colorScheme
    // When onCheckedChange is null, the Material switch shows its state but cannot be toggled.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colors.onPrimary,
            checkedTrackColor = colors.primary,
            uncheckedThumbColor = colors.outline,
            uncheckedTrackColor = colors.surfaceContainerHighest,
            uncheckedBorderColor = colors.outline,
        ),
    )
}

/**
 * One line of text with an optional leading icon and a switch at the end. Only the switch
 * toggles; the row itself has no click handler.
 */
@Composable
fun SwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes icon: Int? = null,
    iconColor: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
    iconSize: Dp = 24.dp,
) {
    // At least 56 dp tall, and taller when the title wraps to two lines.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The gaps run start, after the icon, before the switch and at the end. With no icon, the
        // gap that follows it is also left out.
        HSpacer()
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = iconColor,
            )
            HSpacer()
        }
        // The weight makes the title take the width the other children leave. Long titles stop at
        // two lines and end in an ellipsis.
        FText(
            text = title,
            modifier = Modifier.weight(1f),
            style = ZalravioTheme.text.primaryText,
            color = ZalravioTheme.colorScheme.onSurface,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        HSpacer()
        FSwitch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        HSpacer()
    }
}

/** Material radio button in the theme's colors. */
@Composable
fun FRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // When onClick is null, the Material radio button shows the selection but does not react to
    // taps.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = ZalravioTheme.colorScheme.primary,
            unselectedColor = ZalravioTheme.colorScheme.outline,
        ),
    )
}

/** Icon whose tint defaults to the theme's onSurfaceVariant. */
@Composable
fun FIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
) {
    Icon(painter = painter, contentDescription = contentDescription, modifier = modifier, tint = tint)
}
