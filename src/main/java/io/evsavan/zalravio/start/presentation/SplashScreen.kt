/*
 * Draws a full-screen splash with the app logo and name centred in a column and a faint version
 * label pinned to the bottom edge. The version text comes from a lambda that is called during
 * composition, so the caller decides how it is produced.
 */
package io.evsavan.zalravio.start.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
internal fun SplashScreen(
    version: () -> String,
) {
    // The background is applied before the inset padding, so the surface colour also spans the
    // system bar areas while the content stays clear of them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.surface)
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart
    ) {
        // The column is centred in the box despite the box's TopStart default alignment.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.app_logo),
                contentDescription = "logo",
                tint = ZalravioTheme.colorScheme.onSurface,
            )
            VSpacer(height = 24.dp)
            FText(
                text = stringResource(R.string.app_name),
                style = ZalravioTheme.typography.displaySmall,
                color = ZalravioTheme.colorScheme.onSurface,
            )
        }
        // The version label sits at the bottom centre, 12.dp above the inset edge, in onSurface at
        // 38% alpha so it reads as de-emphasised.
        FText(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp),
            text = version(),
            style = ZalravioTheme.typography.bodySmall,
            color = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        )
    }
}
