package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun TwoLineSwitchListItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subtitle: String? = null,
    smallSize: Boolean = false,
) {
    // Height is fixed at 56 or 72 dp whatever the text length.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(if (smallSize) 56.dp else 72.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HSpacer()
        // Weight 1 gives the text all width left after the spacers and switch, so long text
        // ellipsizes instead of pushing the switch off the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.text.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            subtitle?.let {
                FText(
                    text = it,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        HSpacer()
        // Only the switch toggles here; the row itself has no click handler.
        FSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
        )
        HSpacer()
    }
}

@Deprecated("use TwoLineCheckableRadioButtonListItem instead of")
@Composable
fun TwoLineRadioButtonListItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subtitle: String? = null,
    subtitleColor: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
    smallSize: Boolean = false,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    isReversed: Boolean = false,
    isSemibold: Boolean = false,
) {
    // The whole row takes the tap, and the remembered wrapper drops it while disabled. Keying on
    // enabled and onClick rebuilds the lambda when either changes, so a stale handler is never
    // kept.
    ReversibleRow(
        modifier = modifier
            .fillMaxWidth()
            .clickableNoIndication(
                onClick = remember(enabled, onClick) {
                    { if (enabled) onClick() }
                },
            )
            .height(if (smallSize) 56.dp else 72.dp),
        isReversed = isReversed,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HSpacer()
        // No click handler is passed here, so a tap on the button reaches only the row's handler
        // and calls onClick once.
        FRadioButton(
            modifier = Modifier
                .padding(start = 2.dp),
            selected = selected,
            onClick = null,
            enabled = enabled,
        )
        HSpacer()
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.text.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                fontWeight = if (isSemibold) FontWeight.SemiBold else null,
            )
            // Unlike the switch item, the subtitle here may take two lines.
            subtitle?.let {
                FText(
                    text = subtitle,
                    style = ZalravioTheme.text.secondaryText,
                    color = subtitleColor,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The leading spacer is added only with the icon, so a row without one keeps a single end
        // gap.
        trailingIcon?.let {
            HSpacer()
            FIcon(
                modifier = Modifier.size(24.dp),
                painter = trailingIcon,
                contentDescription = null,
                tint = trailingIconTint,
            )
        }
        HSpacer()
    }
}
