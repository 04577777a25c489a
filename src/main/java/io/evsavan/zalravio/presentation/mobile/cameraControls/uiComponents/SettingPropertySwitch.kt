/*
 * Lays out a settings row in which a weighted text column takes whatever width the switch leaves.
 * The switch is fully controlled: it shows the checked value passed in and hands toggles back
 * unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.component.FSwitch
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * One setting row: title (and an optional subtitle) on the left, a switch on the right. The
 * switch only reports changes; the caller owns the checked value.
 */
@Composable
fun SettingPropertySwitch(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
) {
    // The caller's modifier comes first, so full width, a 56.dp minimum height and 16.dp side
    // padding are always added after it; a row with only a title still keeps the 56.dp height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the switch, so long text wraps
        // instead of pushing the switch away. The 8.dp vertical padding spaces the text when
        // wrapping makes the row taller than 56.dp.
        Column(modifier = Modifier.weight(1f).padding(vertical = 8.dp)) {
            FText(
                title,
                textStyle = ZalravioTheme.text.body,
                color = ZalravioTheme.colorScheme.onSurface
            )
            if (subtitle != null) {
                FText(
                    subtitle,
                    textStyle = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // enabled reaches only the switch; the texts look the same either way.
        FSwitch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}
