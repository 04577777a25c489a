/*
 * Draws a full-size overlay that animates as `show` changes: when true, it insets by 24 dp, rounds
 * its corners to 24 dp and fades to 38%-alpha white; when false, it returns to edge-to-edge,
 * square and transparent. All three values share one spec and move in step, and only the padding
 * animation reports completion, through `onShown(false)`.
 */
package io.evsavan.zalravio.ui.animation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ScreenshotAnimation(
    show: Boolean,
    onShown: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Reports the flash as finished once the padding animation settles
    val onFinished = remember(onShown) {
        { _: Dp -> onShown(false) }
    }
    val padding by animateDpAsState(
        targetValue = if (show) 24.dp else 0.dp,
        label = "padding",
        animationSpec = getAnimationSpec(),
        finishedListener = onFinished
    )

    val radius by animateDpAsState(
        targetValue = if (show) 24.dp else 0.dp,
        label = "radius",
        animationSpec = getAnimationSpec()
    )
    val color by animateColorAsState(
        targetValue = if (show) Color.White.copy(alpha = 0.38f) else Color.Transparent,
        label = "color",
        animationSpec = getAnimationSpec()
    )

    // Padding comes before background, so the tinted rounded shape is inset from the edges by the
    // animated padding.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(padding)
            .background(color, RoundedCornerShape(radius))
    )
}

/**
 * A single 250 ms pass eased with `FastOutLinearInEasing`; it is generic so that both the Dp and
 * Color animations can use it.
 */
private fun <T> getAnimationSpec(): RepeatableSpec<T> =
    repeatable(
        iterations = 1,
        animation = tween(durationMillis = 250, easing = FastOutLinearInEasing),
        repeatMode = RepeatMode.Reverse
    )
