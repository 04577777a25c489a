/*
 * Holds fixed UI pieces for the camera search screen as composable lambdas in one object. Each is
 * built once, and every read gets the same instance. Colours and text resolve from the current
 * theme and resources only when a lambda runs.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal object ComposableSingletonsCamerasSearchScreen {
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "back",
            tint = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }

    val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_screen),
            contentDescription = "clear",
            tint = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The LazyItemScope receiver means this heading can only be invoked as the content of a lazy
     * list item.
     */
    val recentTitle: @Composable LazyItemScope.() -> Unit = {
        FText(
            text = stringResource(id = R.string.cameras_search_recent_title),
            color = ZalravioTheme.colorScheme.onSurface,
            style = ZalravioTheme.typography.labelSmall,
        )
    }
}
