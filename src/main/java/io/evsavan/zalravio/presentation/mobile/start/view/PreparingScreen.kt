/*
 * Shows a full-screen preparing view with the app logo centred, its highlight layer swinging back
 * and forth, and a version label that fades in at the bottom. An infinite transition produces the
 * rotation angle, which is read inside the highlight's graphicsLayer. A one-shot LaunchedEffect
 * flips textVisible so the fade-ins play once after the first composition. The top-anchored slot
 * is offset from the measured height so that it sits under the centred logo.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun PreparingScreen(
    version: () -> String,
    modifier: Modifier = Modifier
) {
    // Starts false so AnimatedVisibility has a hidden-to-visible change to animate; starting true
    // would show the text at once with no fade.
    var textVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        textVisible = true
    }

    val infiniteTransition = rememberInfiniteTransition(label = "highlightSwing")
    // The angle runs from -17.5 to +17.5 degrees over 1000 ms and then back again because of
    // Reverse, so one full swing cycle takes 2000 ms.
    val highlightRotation by infiniteTransition.animateFloat(
        initialValue = -HighlightSwingAmplitudeDegrees,
        targetValue = HighlightSwingAmplitudeDegrees,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = HighlightSwingDurationMillis,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "highlightRotation"
    )

    // With maxHeight = 800.dp, the top padding is 400 + 73 + 24 = 497.dp, which puts the top slot
    // 24.dp below a 146.dp logo centred on the screen.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.surface)
    ) {
        // Places the title just below the vertically centered logo
        val titleTopPadding = maxHeight / 2 + LogoHeight / 2 + LogoToTitleSpacing

        // Both icons share one Box, so the highlight, drawn second, lies exactly over the logo
        // body.
        Box(modifier = Modifier.align(Alignment.Center)) {
            Icon(
                painter = painterResource(R.drawable.app_logo_body),
                contentDescription = "logo",
                tint = ZalravioTheme.colorScheme.onSurface
            )
            Icon(
                painter = painterResource(R.drawable.app_logo_highlight),
                contentDescription = null,
                modifier = Modifier.graphicsLayer {
                    // The state is read inside the layer lambda, so each animation frame updates
                    // only the layer and the Icon is not recomposed.
                    rotationZ = highlightRotation
                    // The pivot is a fraction of the icon's own size, here 0.505 of its width and
                    // 0.366 of its height, instead of the default centre.
                    transformOrigin = TransformOrigin(
                        pivotFractionX = HighlightPivotFractionX,
                        pivotFractionY = HighlightPivotFractionY
                    )
                },
                tint = ZalravioTheme.colorScheme.onSurface
            )
        }

        AnimatedVisibility(
            visible = textVisible,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = titleTopPadding),
            enter = fadeIn(animationSpec = tween(TextFadeInDurationMillis))
        ) {
        }

        // The system-bar inset padding keeps the label clear of the navigation bar, and the 12.dp
        // is added on top of that inset.
        AnimatedVisibility(
            visible = textVisible,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(bottom = 12.dp),
            enter = fadeIn(animationSpec = tween(TextFadeInDurationMillis))
        ) {
            // version is a lambda and is only invoked here, inside the visible content.
            FText(
                version(),
                style = ZalravioTheme.typography.bodySmall,
                color = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            )
        }
    }
}

private const val TextFadeInDurationMillis = 1000
private const val HighlightSwingDurationMillis = 1000
private const val HighlightSwingAmplitudeDegrees = 17.5f
private const val HighlightPivotFractionX = 0.505f
private const val HighlightPivotFractionY = 0.366f
/**
 * Only the padding calculation uses this value and the icons are not sized by it, so the title
 * sits correctly only if the logo drawable is this tall.
 */
private val LogoHeight = 146.dp
private val LogoToTitleSpacing = 24.dp
