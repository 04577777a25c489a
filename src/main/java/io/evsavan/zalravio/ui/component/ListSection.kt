/*
 * Stacks the caller's composables vertically from the top, aligned to the start edge, on a section
 * styled with the theme's surface color and a 12dp rounded shape.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun ListSection(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier is extended rather than replaced, so whatever it sets stays in the
    // chain ahead of the surface styling.
    Column(
        modifier = modifier.clippedBackground(
            color = ZalravioTheme.colorScheme.surface,
            shape = RoundedCornerShape(12.dp)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}
