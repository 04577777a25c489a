/*
 * Draws a row of icon-and-label chips for choosing one value from a list, with the selection held
 * by the caller. ChipToggleGroup turns each value into a label and icon through the caller's
 * lambdas. A click reports that chip's value back through onSelectionChanged. ChipToggleButton
 * draws one chip and picks its fill, icon tint and label style from the selected and enabled
 * flags. Nothing is remembered here, so the highlight only moves when the caller passes a new
 * selectedValue.
 */
package io.evsavan.zalravio.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.collections.immutable.ImmutableList

@Composable
fun <T> ChipToggleGroup(
    values: ImmutableList<T>,
    selectedValue: T,
    onSelectionChanged: (T) -> Unit,
    valueToLabel: (T) -> String,
    valueToIconRes: (T) -> Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // One chip per value, in list order. Selection is tested with ==, so if several entries
        // equal selectedValue, all of them show as selected.
        values.forEach { value ->
            val label = valueToLabel(value)
            val iconRes = valueToIconRes(value)
            ChipToggleButton(
                label = label,
                iconRes = iconRes,
                selected = selectedValue == value,
                enabled = enabled,
                onClick = { onSelectionChanged(value) },
            )
        }
    }
}

@Composable
fun ChipToggleButton(
    label: String,
    @DrawableRes iconRes: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The click target is the whole column, pill and label together, and the enabled flag is
    // passed through to the click helper.
    Column(
        modifier = modifier.clickableNoIndication(enabled, onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A selected, enabled chip gets primaryContainer. A selected but disabled chip gets
        // onSurface at 12% alpha composited over surface, which gives an opaque muted fill. An
        // unselected chip stays transparent.
        val backgroundColor = when {
            selected && enabled -> ZalravioTheme.colorScheme.primaryContainer
            selected -> ZalravioTheme.colorScheme.onSurface
                .copy(alpha = 0.12f)
                .compositeOver(ZalravioTheme.colorScheme.surface)

            else -> Palette.transparent
        }
        // RoundedCornerShape(50) rounds each corner by 50% of the shorter side, so the padded box
        // becomes a pill.
        Box(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(50)
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 4.dp,
                ),
            contentAlignment = Alignment.Center,
        ) {
            val iconColor = if (enabled) {
                ZalravioTheme.colorScheme.onSurfaceVariant
            } else {
                ZalravioTheme.colorScheme.outlineVariant
            }
            Icon(
                painter = painterResource(iconRes),
                tint = iconColor,
                contentDescription = null,
            )
        }
        VSpacer(4.dp)
        // Weight follows only selected, while color also follows enabled. A disabled chip uses
        // outlineVariant, the same color as its icon.
        FText(
            text = label,
            style = ZalravioTheme.text.footnote.copy(
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            ),
            color = when {
                selected && enabled -> ZalravioTheme.colorScheme.onSurface
                enabled -> ZalravioTheme.colorScheme.onSurfaceVariant
                else -> ZalravioTheme.colorScheme.outlineVariant
            },
        )
        VSpacer()
    }
}
