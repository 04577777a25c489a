package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme

// Full-screen translucent scrim shown as AnimatedVisibility content over the video wall.
internal val videoWallScrimLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(modifier = Modifier.Companion.fillMaxSize().background(color = ZalravioTvTheme.colorScheme.scrim.copy(alpha = 0.38f)))
}
