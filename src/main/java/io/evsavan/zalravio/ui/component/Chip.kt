/*
 * Wraps two Material 3 chips in the app's theme colours. The suggestion chip shows a plain text
 * title on a surface-coloured container. The filter chip takes the caller's label and selection
 * state and maps its unselected, disabled and selected looks to theme colours. Both default to a
 * no-op onClick, so a chip built without one still renders but does nothing on tap.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun FSuggestionChip(
    title: String,
    enabled: Boolean = true,
    onClick: () -> Unit = { }
) {
    // The label colour is set on the FText and again in the chip colours, so both must change
    // together.
    SuggestionChip(
        onClick = onClick,
        label = {
            FText(
                title,
                style = ZalravioTheme.text.body,
                color = ZalravioTheme.colorScheme.onSurfaceVariant,
            )
        },
        enabled = enabled,
        colors = SuggestionChipDefaults.suggestionChipColors(
            containerColor = ZalravioTheme.colorScheme.surface,
            labelColor = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    )
}

@Composable
fun FFilterChip(
    selected: Boolean,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = { }
) {
    // A disabled chip keeps the surface container but dims its label to onSurfaceLow. A selected
    // chip switches to the primaryContainer pair.
    val colors = FilterChipDefaults.filterChipColors(
        containerColor = ZalravioTheme.colorScheme.surface,
        labelColor = ZalravioTheme.colorScheme.onSurfaceVariant,
        disabledContainerColor =  ZalravioTheme.colorScheme.surface,
        disabledLabelColor = ZalravioTheme.colorScheme.onSurfaceLow,

        selectedContainerColor = ZalravioTheme.colorScheme.primaryContainer,
        selectedLabelColor = ZalravioTheme.colorScheme.onPrimaryContainer,
    )

    FilterChip(
        selected = selected,
        onClick = onClick,
        label = label,
        modifier = modifier,
        enabled = enabled,
        colors = colors
    )
}
