package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

// Row content of TwoLineRadioButtonListItem.
@Composable
internal fun RowScope.TwoLineRadioButtonListItemContent(
    selected: Boolean,
    enabled: Boolean,
    painter: Painter?,
    iconTint: Color,
    title: String,
    subtitle: String?,
    subtitleColor: Color,
) {
    val zalravioTypography = ZalravioTheme.text
    HSpacer()
    // With a null onClick the radio button takes no input of its own, so a tap anywhere on the row
    // goes to the parent's click handler.
    RadioButton(selected = selected, onClick = null, enabled = enabled)
    HSpacer()
    // Weight 1 gives the text column all width left over after the fixed-size radio button and
    // icon, so long text ellipsizes instead of pushing the icon out.
    Column(
        modifier = Modifier.weight(1F),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FText(
            text = title,
            style = zalravioTypography.primaryText,
            color = ZalravioTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        if (subtitle != null) {
            FText(
                text = subtitle,
                style = zalravioTypography.secondaryText,
                color = subtitleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
    // The icon and its leading spacer are added together, so a missing icon leaves one trailing
    // gap, not two.
    if (painter != null) {
        HSpacer()
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconTint,
        )
    }
    HSpacer()
}

/**
 * The whole row is the click target, and the row height is fixed at 56 or 72 dp. Here enabled only
 * gates clicks and is not passed to the checkable button.
 */
@Composable
fun TwoLineCheckableRadioButtonListItem(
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
) {
    val zalravioTypography = ZalravioTheme.text
    ReversibleRow(
        modifier =
            modifier
                .fillMaxWidth()
                // Clicks are ignored while the item is disabled.
                .clickableNoIndication(onClick = { if (enabled) onClick() })
                .height(height = if (smallSize) 56.dp else 72.dp),
        verticalAlignment = Alignment.CenterVertically,
        isReversed = isReversed,
    ) {
        HSpacer()
        // This takes only the checked state, so the row's clickable modifier handles every tap.
        FCheckableRadioButton(selected = selected)
        HSpacer()
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = zalravioTypography.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (subtitle != null) {
                FText(
                    text = subtitle,
                    style = zalravioTypography.secondaryText,
                    color = subtitleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The spacer is added only together with the icon, as in the radio-button content.
        if (trailingIcon != null) {
            HSpacer()
            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = trailingIconTint,
            )
        }
        HSpacer()
    }
}
