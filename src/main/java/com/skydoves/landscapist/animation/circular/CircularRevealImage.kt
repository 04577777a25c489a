/*
 * Renders an ImageBitmap through Compose's Image. When a CircularRevealPlugin is passed, it first
 * wraps the painter with rememberCircularRevealPainter; otherwise it uses the bitmap painter. All
 * other arguments go straight to Image.
 */
@file:JvmName("CircularRevealImage")
@file:JvmMultifileClass

package com.skydoves.landscapist.animation.circular

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * contentDescription has no default, so callers must pass it, even as null; bitmapPainter defaults
 * to a BitmapPainter over the same bitmap.
 */
@Composable
fun CircularRevealImage(
        bitmap: ImageBitmap,
        modifier: Modifier = Modifier,
        bitmapPainter: Painter = BitmapPainter(bitmap),
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Crop,
        contentDescription: String?,
        alpha: Float = 1f,
        colorFilter: ColorFilter? = null,
        circularReveal: CircularRevealPlugin? = null,
) {
    val circularPainter =
            if (circularReveal != null) {
                // Only the plugin's duration and onFinishListener are used here, with the bitmap
                // passed alongside the painter.
                rememberCircularRevealPainter(
                        bitmapPainter,
                        bitmap,
                        circularReveal.duration,
                        circularReveal.onFinishListener
                )
            } else {
                // With no plugin, bitmapPainter is drawn unchanged, so a custom painter argument
                // is used as given.
                bitmapPainter
            }

    Image(
            painter = circularPainter,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
    )
}
