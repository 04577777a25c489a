/*
 * Draws a horizontal divider in a theme color, always 1 dp thick.
 */
package io.evsavan.zalravio.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun FDivider(
    modifier: Modifier = Modifier,
    color: Color = ZalravioTheme.colorScheme.outlineVariant,
) {
    // Thickness is fixed here, so callers can change only the modifier and the color, which
    // defaults to outlineVariant.
    HorizontalDivider(
        modifier = modifier,
        thickness = 1.dp,
        color = color
    )
}
