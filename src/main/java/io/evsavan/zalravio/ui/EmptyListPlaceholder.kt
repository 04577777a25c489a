/*
 * Fills the available width with centered headline-style text in the onSurfaceVariant color and 24
 * dp of space above and below; the caller's modifier is applied first, before the width and
 * padding.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/** The text shown in place of a list that has no items. */
@Composable
fun EmptyListPlaceholder(header: String, modifier: Modifier = Modifier) {
    FText(
        text = header,
        modifier = modifier.fillMaxWidth().padding(vertical = 24.dp),
        style = ZalravioTheme.text.headline,
        color = ZalravioTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
    )
}
