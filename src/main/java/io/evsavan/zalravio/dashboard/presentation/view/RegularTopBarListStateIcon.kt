/*
 * Draws the top bar's view-mode icon with the theme's onSurface tint, and picks the drawable from
 * the current layout flag.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

private class RegularTopBarListStateIcon(
    private val showCamsAsList: Boolean,
) : @Composable (() -> Unit) by {
    Icon(
        painter = painterResource(
            if (showCamsAsList) {
                R.drawable.ic_grid_state
            } else {
                R.drawable.ic_list_state
            }
        ),
        contentDescription = "list state",
        tint = ZalravioTheme.colorScheme.onSurface,
    )
}
