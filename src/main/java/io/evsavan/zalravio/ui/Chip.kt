/*
 * Wraps Material 3 suggestion and filter chips so they take their colors and typography from the
 * app theme. The suggestion chip draws its title through FText and adds a 1 dp border. The filter
 * chip overrides only the colors for its selected state and passes every other argument straight
 * through.
 */
package io.evsavan.zalravio.ui

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.component.FText

@Composable
fun FSuggestionChip(title: String, enabled: Boolean = true, onClick: () -> Unit = {},) {
    val borderStrokeWidth = 1.dp
    // The border arguments are given by position: the enabled flag, the border color, the disabled
    // color at 38% alpha, then the width.
    SuggestionChip(
        onClick = onClick,
        label = {
            FText(
                text = title,
                style = ZalravioTheme.typography.labelLarge,
                color = ZalravioTheme.colorScheme.onSurfaceVariant,
            )
        },
        enabled = enabled,
        border = SuggestionChipDefaults.suggestionChipBorder(
            true,
            ZalravioTheme.colorScheme.onSurfaceLow,
            ZalravioTheme.colorScheme.onSurfaceLow.copy(alpha = 0.38f),
            borderStrokeWidth
        )
    )
}

@Composable
fun FFilterChip(
    selected: Boolean,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Only the selected container and label colors change; unselected and disabled colors keep the
    // Material defaults.
    val colors = FilterChipDefaults.filterChipColors(
        selectedContainerColor = ZalravioTheme.colorScheme.primaryContainer,
        selectedLabelColor = ZalravioTheme.colorScheme.onPrimaryContainer,
    )
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = label,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
    )
}
