/*
 * Supplies a search icon from this module's R drawables, tinted with the theme's onSurface color.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal object RegularTopBarIcons {
    val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "search",
            tint = ZalravioTheme.colorScheme.onSurface,
        )
    }
}
