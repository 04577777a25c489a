package io.evsavan.zalravio.storageAndCache

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Legend entry for one storage category: a colored dot beside its label and size. Declared on
 * RowScope so it can take an equal share of the parent row's width.
 */
@Composable
private fun RowScope.LegendItem(
    circleColor: Color,
    label: String,
    sizeText: String
) {
    // weight(1f) splits the row evenly among sibling items, so long labels wrap instead of pushing
    // neighbors out.
    Row(
        modifier = Modifier.weight(1f)
    ) {
        Box(
            modifier = Modifier
                .offset(y = 4.dp)
                .size(8.dp)
                .background(circleColor, CircleShape)
        )
        HSpacer(8.dp)
        Column {
            FText(
                text = label,
                color = ZalravioTheme.colorScheme.onSurface,
                textStyle = ZalravioTheme.typography.bodyMedium
            )
            VSpacer(8.dp)
            FText(
                text = sizeText,
                color = ZalravioTheme.colorScheme.onSurface,
                textStyle = ZalravioTheme.typography.bodyMedium
            )
        }
    }
}
