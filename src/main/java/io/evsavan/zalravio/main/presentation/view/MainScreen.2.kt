package io.evsavan.zalravio.main.presentation.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Navigation bar item themed with ZalravioTheme colours. The label doubles as the icon's content
 * description, so it should be a readable, localised string.
 */
@Composable
fun RowScope.FNavBarItem(
    label: String,
    iconPainter: Painter,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected items show the primary container indicator; unselected icon and text share
    // onSurfaceVariant.
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = {
            Icon(
                painter = iconPainter,
                contentDescription = label
            )
        },
        label = {
            Text(
                text = label,
            )
        },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = ZalravioTheme.colorScheme.onPrimaryContainer,
            selectedTextColor = ZalravioTheme.colorScheme.onSurface,
            indicatorColor = ZalravioTheme.colorScheme.primaryContainer,
            unselectedIconColor = ZalravioTheme.colorScheme.onSurfaceVariant,
            unselectedTextColor = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    )
}
