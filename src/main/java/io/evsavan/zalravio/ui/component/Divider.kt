/*
 * Provides 1dp horizontal dividers colored from the theme. The adaptive variant adds a width rule
 * only when the current window type is not a phone.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import io.evsavan.common.ui.currentWindowType
import io.evsavan.common.ui.isPhone
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun FDivider(
    modifier: Modifier = Modifier,
    color: Color = ZalravioTheme.colorScheme.surfaceContainerHigh,
) {
    HorizontalDivider(
        modifier = modifier,
        thickness = 1.dp,
        color = color,
    )
}

@Composable
fun FDividerAdaptive(
    modifier: Modifier = Modifier,
    color: Color = ZalravioTheme.colorScheme.outlineVariant,
) {
    HorizontalDivider(
        modifier = modifier.then(
            if (!currentWindowType().isPhone()) {
                // On non-phone windows the divider is sized to its maximum intrinsic width, added
                // after the caller's modifier.
                Modifier.width(IntrinsicSize.Max)
            } else {
                // The empty Modifier leaves the caller's modifier unchanged on phones.
                Modifier
            }
        ),
        thickness = 1.dp,
        color = color,
    )
}
