// Stand-in for landscapist-animation (com.github.skydoves:landscapist-animation 2.4.x): reveals the loaded image in a growing circle.
package com.skydoves.landscapist.animation.circular

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.components.ImagePlugin
import kotlin.math.hypot

public fun interface CircularRevealFinishListener {
    public fun onFinish()
}

public data class CircularRevealPlugin(
    public val duration: Int = 350,
    public val onFinishListener: CircularRevealFinishListener? = null,
) : ImagePlugin.PainterPlugin {
    @Composable
    override fun compose(imageBitmap: ImageBitmap, painter: Painter): Painter =
        rememberCircularRevealPainter(painter, imageBitmap, duration, onFinishListener)
}

/** Draws [imagePainter] clipped to a circle that grows from the centre over [durationMillis]. */
@Composable
public fun rememberCircularRevealPainter(
    imagePainter: Painter,
    imageBitmap: ImageBitmap,
    durationMillis: Int,
    onFinishListener: CircularRevealFinishListener?,
): Painter {
    val fraction = remember(imagePainter, imageBitmap) { Animatable(0f) }
    LaunchedEffect(fraction) {
        fraction.animateTo(1f, tween(durationMillis))
        onFinishListener?.onFinish()
    }
    return remember(imagePainter, fraction) {
        object : Painter() {
            override val intrinsicSize: Size get() = imagePainter.intrinsicSize
            override fun DrawScope.onDraw() {
                val radius = hypot(size.width / 2, size.height / 2) * fraction.value
                val circle = Path().apply {
                    addOval(androidx.compose.ui.geometry.Rect(center, radius))
                }
                clipPath(circle) { with(imagePainter) { draw(size) } }
            }
        }
    }
}
