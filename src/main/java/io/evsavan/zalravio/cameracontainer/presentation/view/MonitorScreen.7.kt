package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/*
 * Monitor screen composables: a selection setter button
 * and the screenshot flash animation.
 */

@Composable
private fun SelectionSetterButton(
    @DrawableRes iconRes: Int,
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .background(
                color = ZalravioTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description is the same fixed text for every icon, whatever the title.
        Icon(painter = painterResource(iconRes), contentDescription = "set start")

        VSpacer(4.dp)

        FText(
            text = title,
            style = ZalravioTheme.typography.labelMedium,
            color = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
private fun ScreenshotAnimation(
    show: Boolean,
    onShown: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The finished listener fires after any padding animation settles, including the return to
    // 0.dp, and always reports false so the caller can clear show; padding, radius and color share
    // one spec so they finish together.
    val padding by animateDpAsState(
        targetValue = if (show) 24.dp else 0.dp,
        label = "padding",
        animationSpec = screenshotAnimationSpec()
    ) { onShown(false) }
    val radius by animateDpAsState(
        targetValue = if (show) 24.dp else 0.dp,
        label = "radius",
        animationSpec = screenshotAnimationSpec()
    )

    val color by animateColorAsState(
        label = "color",
        targetValue = if (show) Color.White.copy(alpha = 0.38f) else Color.Transparent,
        animationSpec = screenshotAnimationSpec()
    )

    // Background is drawn after padding, so the flash shrinks in by the animated inset: at 24.dp
    // the tint sits 24.dp inside every edge with 24.dp corners, and at 0.dp it fills the box
    // square.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(padding)
            .background(
                color = color,
                shape = RoundedCornerShape(radius)
            )
    )
}

/**
 * A single iteration with Reverse plays the 250 ms tween once forward, so each change of show is
 * one 250 ms ease, not a there-and-back flash.
 */
private fun <T> screenshotAnimationSpec(): RepeatableSpec<T> = repeatable(
    iterations = 1,
    animation = tween(250, easing = FastOutLinearInEasing),
    repeatMode = RepeatMode.Reverse
)
