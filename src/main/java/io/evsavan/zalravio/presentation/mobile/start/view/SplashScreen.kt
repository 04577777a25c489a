/*
 * Draws a full-screen splash view: the app logo, centered and tinted with the theme's on-surface
 * color, over a box filled with the surface color.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun SplashScreen(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied before the fill and background, so it wraps both.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // Align.Center on the icon overrides the box's TopStart content alignment.
        Icon(
            modifier = Modifier.align(Alignment.Center),
            painter = painterResource(R.drawable.app_logo),
            contentDescription = "logo",
            tint = ZalravioTheme.colorScheme.onSurface
        )
    }
}
