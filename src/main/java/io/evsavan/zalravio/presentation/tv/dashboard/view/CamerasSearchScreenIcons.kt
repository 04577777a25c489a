/*
 * Defines the search screen's clear icon as a composable lambda that draws ic_close tinted with
 * the TV theme's onSurfaceVariant color.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme

/**
 * Unlike the dashboard icons, this lambda has no receiver scope.
 */
internal val clearIcon = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "clear",
        tint = ZalravioTvTheme.colorScheme.onSurfaceVariant
    )
}
