/*
 * Renders a switch row whose checked state comes from a flow collected during composition, with an
 * optional divider under it. Toggling only calls action. The switch moves once the flow emits the
 * new value, so the caller must route action into that flow.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FSwitch
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.flow.Flow

/**
 * A setting row with an icon on a coloured tile, a title and a switch that shows the latest value
 * of [isSwitchCheckedFlow]; a toggle is only reported through [action].
 */
@Composable
fun SettingsItem(
    title: String,
    icon: Painter,
    iconTint: Color,
    iconContainerColor: Color,
    isSwitchCheckedFlow: Flow<Boolean>,
    withBottomDivider: Boolean,
    action: (Boolean) -> Unit,
) {
    // Until the flow emits, the switch shows unchecked, so an item whose real state is on briefly
    // appears off. Collection runs while the item is in composition and restarts if a different
    // flow instance is passed.
    val checked = isSwitchCheckedFlow.collectAsState(initial = false)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(32.dp).background(iconContainerColor, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The description is null because the title beside the icon already names the
                // setting, so accessibility services skip the icon.
                Icon(painter = icon, contentDescription = null, tint = iconTint)
            }
            HSpacer()
            // Weighted so the title takes the leftover width and the switch stays at the row end.
            FText(
                title,
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface
            )
            FSwitch(checked = checked.value, onCheckedChange = action)
        }
        // The 64.dp inset starts the divider past the 16.dp padding and the 32.dp icon tile, so it
        // runs only under the title and switch.
        if (withBottomDivider) HorizontalDivider(modifier = Modifier.padding(start = 64.dp))
    }
}
