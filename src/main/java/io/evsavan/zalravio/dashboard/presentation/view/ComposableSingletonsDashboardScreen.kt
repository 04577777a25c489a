/*
 * Stores the dashboard's search icon as a composable lambda in one object, built once and shared
 * by every read, with its tint taken from the active theme when composed.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal object ComposableSingletonsDashboardScreen {
    val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = "search",
            tint = ZalravioTheme.colorScheme.onSurface
        )
    }
}
