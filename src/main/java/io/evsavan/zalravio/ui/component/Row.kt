/*
 * Lays out a row whose children can appear in mirrored order. It wraps a standard Row in a chosen
 * layout direction, then switches back to left-to-right inside so each child's own content keeps
 * normal direction.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun ReversibleRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    isReversed: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    // With isReversed true (the default), Rtl makes the first child sit at the right edge, and
    // Arrangement.Start also resolves to the right side.
    val direction = if (isReversed) LayoutDirection.Rtl else LayoutDirection.Ltr

    CompositionLocalProvider(
        LocalLayoutDirection provides direction,
    ) {
        // The Row reads the outer direction provided above when it places children and applies
        // horizontalArrangement.
        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
        ) {
            // Children are laid out left-to-right again; only the row order is reversed
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr,
            ) {
                content()
            }
        }
    }
}
