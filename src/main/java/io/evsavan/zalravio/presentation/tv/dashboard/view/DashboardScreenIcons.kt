/*
 * Holds the dashboard's navigation icons as composable lambdas with a BoxScope receiver. Each
 * lambda draws one drawable resource and gives it a content description for accessibility.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.tv.material3.Icon
import io.evsavan.zalravio.presentation.tv.R

/**
 * The explicit BoxScope receiver type lets these be passed where Box content is expected; they use
 * the TV material3 Icon with its default tint.
 */
internal val searchIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = "search",
    )
}

internal val videoWallIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_cameras_24),
        contentDescription = "video wall",
    )
}

internal val settingsIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_settings_24),
        contentDescription = "settings",
    )
}
