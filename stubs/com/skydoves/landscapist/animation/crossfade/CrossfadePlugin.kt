// Stand-in for landscapist-animation (com.github.skydoves:landscapist-animation 2.4.x): fades the loaded image in.
package com.skydoves.landscapist.animation.crossfade

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.components.ImagePlugin

public data class CrossfadePlugin(public val duration: Int = 250) : ImagePlugin.PainterPlugin {
    @Composable
    override fun compose(imageBitmap: ImageBitmap, painter: Painter): Painter {
        val alpha = remember(painter) { Animatable(0f) }
        LaunchedEffect(painter) { alpha.animateTo(1f, tween(duration)) }
        return remember(painter) {
            object : Painter() {
                override val intrinsicSize: Size get() = painter.intrinsicSize
                override fun DrawScope.onDraw() {
                    with(painter) { draw(size, alpha.value) }
                }
            }
        }
    }
}
