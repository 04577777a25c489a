/*
 * Draws a full-width column with an optional title, then one two-line radio row per option in list
 * order. The group keeps no selection state: a row shows as selected only when its key equals
 * selectedKey, so the caller must store the key it gets from onSelected and pass it back in.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TwoLineRadioButtonListItem

@Composable
fun FRadioGroup(
    options: ImmutableList<RadioGroupItem>,
    selectedKey: String?,
    onSelected: (RadioGroupItem) -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (title != null) {
            FText(
                text = title,
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurface
            )
        }
        // A null selectedKey marks no row, and options that share a key are all marked together.
        options.forEach { option ->
            TwoLineRadioButtonListItem(
                title = option.title,
                selected = option.key == selectedKey,
                onClick = { onSelected(option) },
                enabled = option.enabled
            )
        }
    }
}
