/*
 * Gathers small Modifier extensions and window helpers shared by the screens. Each modifier chains
 * existing Compose modifiers in a fixed order, and the order matters: clip comes before
 * background, and padding and inset consumption come before imePadding. advancedShadow draws
 * through the platform canvas, because the Paint shadow layer can take any color and offset.
 * findWindow walks a context's wrapper chain up to its Activity. rememberWindowInsetController
 * uses it to reach the system-bar controller of the window that shows the composition.
 */
package io.evsavan.zalravio.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Paint
import android.view.Window
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Widest a content column grows; on phones this is the whole width. */
private val MaxAdaptiveContentWidth = 600.dp

/** Full width on phones; on wide windows the content keeps a readable width. */
fun Modifier.fillMaxWidthAdaptive(): Modifier =
    this.widthIn(max = MaxAdaptiveContentWidth).fillMaxWidth()

/** Clickable without the ripple or any other press indication. */
fun Modifier.clickableNoIndication(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    this.clickable(interactionSource = null, indication = null, enabled = enabled, onClick = onClick)

/**
 * Handles taps and an optional long press with no ripple. When onLongClick is null, only taps are
 * handled.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.combinedClickableNoIndication(
    enabled: Boolean = true,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
): Modifier = this.combinedClickable(
    interactionSource = null,
    indication = null,
    enabled = enabled,
    onLongClick = onLongClick,
    onClick = onClick,
)

/**
 * Applies the scaffold's padding, marks those insets as used and then keeps the content above the
 * keyboard.
 */
fun Modifier.windowInsetsWithImePadding(paddingValues: PaddingValues): Modifier =
    this.padding(paddingValues).consumeWindowInsets(paddingValues).imePadding()

/** Background in the given shape, with the content clipped to the same shape. */
fun Modifier.clippedBackground(color: Color, shape: Shape): Modifier =
    this.clip(shape).background(color, shape)

/** A blurred, offset shadow in any color, drawn behind the content. */
fun Modifier.advancedShadow(
    color: Color = Color.Black,
    alpha: Float = 0f,
    cornersRadius: Dp = 0.dp,
    shadowBlurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
): Modifier = this.drawBehind {
    // With the default alpha of 0 the shadow is invisible, so callers must pass an alpha to see
    // anything.
    val shadowColor = color.copy(alpha = alpha).toArgb()
    // The fill is the same color at zero alpha, so the rectangle itself is never seen and only its
    // shadow layer shows.
    val transparent = color.copy(alpha = 0f).toArgb()
    drawIntoCanvas {
        val paint = Paint().apply {
            this.color = transparent
            // The shadow layer takes pixels. At density 2, a blur of 8 dp and offsetY of 4 dp
            // become 16 px and 8 px.
            setShadowLayer(shadowBlurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
        }
        // The rectangle covers the whole bounds of the content, with the same corner radius on
        // both axes.
        it.nativeCanvas.drawRoundRect(
            0f, 0f, size.width, size.height, cornersRadius.toPx(), cornersRadius.toPx(), paint
        )
    }
}

/** Height of the system navigation bar, to keep the last content above it. */
@Composable
fun calculateBottomNavBarPadding(): Dp =
    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

/** The window of the activity this context belongs to, if any. */
fun Context.findWindow(): Window? {
    // Themed and other wrapper contexts may sit between a view's context and its Activity, so the
    // chain is followed through baseContext.
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context.window
        context = context.baseContext
    }
    // Reached when the chain ends at a context that is not a wrapper and no Activity was found on
    // the way.
    return null
}

/** Controller for the system bars of the window that shows this composition. */
@Composable
fun rememberWindowInsetController(): WindowInsetsControllerCompat {
    val view = LocalView.current
    // Keyed on the view, so the controller is built once per view. The view's context must lead to
    // an Activity, because otherwise findWindow returns null and the !! throws.
    return remember(view) { WindowCompat.getInsetsController(view.context.findWindow()!!, view) }
}
