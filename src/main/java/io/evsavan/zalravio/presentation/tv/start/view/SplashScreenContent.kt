/*
 * Draws a full-screen TV splash layout with a tinted logo and the app name centered, and a faded
 * version label pinned to the bottom. The outer box fills the screen with the surface color and
 * keeps its children inside the system-bar insets, so both the centered group and the bottom label
 * stay clear of them.
 */
package io.evsavan.zalravio.presentation.tv.start.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText

/**
 * The version text comes from the caller's lambda, called when the label is composed.
 */
@Composable
fun SplashScreenContent(
    version: () -> String,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the inset padding, so the surface color also fills the area
    // behind the system bars.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ZalravioTvTheme.colorScheme.surface)
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart
    ) {
        // The column's own Center alignment overrides the box's TopStart default.
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tint redraws the logo drawable in the onSurface color.
            Icon(
                painter = painterResource(id = R.drawable.app_logo),
                contentDescription = "logo",
                tint = ZalravioTvTheme.colorScheme.onSurface
            )
            VSpacer(24.dp)
            FText(
                text = stringResource(R.string.app_name),
                style = ZalravioTvTheme.typography.displaySmall,
                color = ZalravioTvTheme.colorScheme.onSurface
            )
        }

        // An alpha of 0.38 dims onSurface so the version reads as secondary text, 12dp above the
        // bottom inset.
        TvText(
            text = version(),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp),
            style = ZalravioTvTheme.typography.bodySmall,
            color = ZalravioTvTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        )
    }
}
