/*
 * Supplies a vertical-dots menu icon from the core module's R drawables, tinted with the theme's
 * onSurfaceVariant color.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal object SelectionModeTopBarIcons {
    /**
     * Has the same lambda shape as searchIcon, so either icon fits the same slot.
     */
    val menuIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_vertical_dots),
            contentDescription = "menu",
            tint = ZalravioTheme.colorScheme.onSurfaceVariant,
        )
    }
}
