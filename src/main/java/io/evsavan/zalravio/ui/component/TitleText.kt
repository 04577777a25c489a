/*
 * Draws a screen or sheet title in the theme's titleLarge style, through FText.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Title line at the top of a screen or sheet.
 */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ZalravioTheme.colorScheme.onSurface,
) {
    FText(text = text, modifier = modifier, style = ZalravioTheme.text.titleLarge, color = color)
}
