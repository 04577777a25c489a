/*
 * Builds a chat-bubble outline with a tail at one bottom corner, usable wherever Compose accepts a
 * Shape. Every path point is written once on a 108-by-108 design grid, and createOutline passes it
 * through scaledPoint, which can mirror x and then maps both axes through mapAxis. mapAxis keeps
 * near-half coordinates as fixed offsets and pins far-half ones to the far edge. As a result, the
 * corners and the tail keep their size while the straight edges stretch with the layout.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.onboarding.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * When true, x is reflected across the grid for every point, so the tail moves from the
 * bottom-right to the bottom-left.
 */
internal class ChatBubbleWithTailShape(
    private val isIncome: Boolean
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path().apply {
            // Starts on the top edge. In the unmirrored grid the path runs clockwise through the
            // top-right corner, right side, tail, bottom edge, bottom-left corner, left side and
            // top-left corner.
            moveTo(scaledPoint(108f, size, half = 54f, x = 67f, y = 0f).x, scaledPoint(108f, size, half = 54f, x = 67f, y = 0f).y)
            cubicTo(scaledPoint(108f, size, half = 54f, x = 83f, y = 0f).x, scaledPoint(108f, size, half = 54f, x = 83f, y = 0f).y, scaledPoint(108f, size, half = 54f, x = 96f, y = 13f).x, scaledPoint(108f, size, half = 54f, x = 96f, y = 13f).y, scaledPoint(108f, size, half = 54f, x = 96f, y = 29f).x, scaledPoint(108f, size, half = 54f, x = 96f, y = 29f).y)
            lineTo(scaledPoint(108f, size, half = 54f, x = 96f, y = 88f).x, scaledPoint(108f, size, half = 54f, x = 96f, y = 88f).y)
            // The body's right side sits at grid x 96, and this curve sweeps out to the tail tip
            // at 108.2. mapAxis places that tip 0.2 beyond the right edge, or at -0.2 when
            // mirrored.
            cubicTo(scaledPoint(108f, size, half = 54f, x = 96f, y = 96.2f).x, scaledPoint(108f, size, half = 54f, x = 96f, y = 96.2f).y, scaledPoint(108f, size, half = 54f, x = 100.8f, y = 103.4f).x, scaledPoint(108f, size, half = 54f, x = 100.8f, y = 103.4f).y, scaledPoint(108f, size, half = 54f, x = 108.2f, y = 107.8f).x, scaledPoint(108f, size, half = 54f, x = 108.2f, y = 107.8f).y)
            // Curves back from the tip into the body; the following curve then rejoins the flat
            // bottom edge at grid x 58.
            cubicTo(scaledPoint(108f, size, half = 54f, x = 94.2f, y = 108f).x, scaledPoint(108f, size, half = 54f, x = 94.2f, y = 108f).y, scaledPoint(108f, size, half = 54f, x = 88.4f, y = 105.4f).x, scaledPoint(108f, size, half = 54f, x = 88.4f, y = 105.4f).y, scaledPoint(108f, size, half = 54f, x = 83.2f, y = 101.4f).x, scaledPoint(108f, size, half = 54f, x = 83.2f, y = 101.4f).y)
            cubicTo(scaledPoint(108f, size, half = 54f, x = 78.4f, y = 105.8f).x, scaledPoint(108f, size, half = 54f, x = 78.4f, y = 105.8f).y, scaledPoint(108f, size, half = 54f, x = 70f, y = 108f).x, scaledPoint(108f, size, half = 54f, x = 70f, y = 108f).y, scaledPoint(108f, size, half = 54f, x = 58f, y = 108f).x, scaledPoint(108f, size, half = 54f, x = 58f, y = 108f).y)
            lineTo(scaledPoint(108f, size, half = 54f, x = 31.8f, y = 108f).x, scaledPoint(108f, size, half = 54f, x = 31.8f, y = 108f).y)
            cubicTo(scaledPoint(108f, size, half = 54f, x = 14.2f, y = 107.8f).x, scaledPoint(108f, size, half = 54f, x = 14.2f, y = 107.8f).y, scaledPoint(108f, size, half = 54f, x = 0f, y = 93.6f).x, scaledPoint(108f, size, half = 54f, x = 0f, y = 93.6f).y, scaledPoint(108f, size, half = 54f, x = 0f, y = 76f).x, scaledPoint(108f, size, half = 54f, x = 0f, y = 76f).y)
            lineTo(scaledPoint(108f, size, half = 54f, x = 0f, y = 32f).x, scaledPoint(108f, size, half = 54f, x = 0f, y = 32f).y)
            cubicTo(scaledPoint(108f, size, half = 54f, x = 0f, y = 14.4f).x, scaledPoint(108f, size, half = 54f, x = 0f, y = 14.4f).y, scaledPoint(108f, size, half = 54f, x = 14.4f, y = 0f).x, scaledPoint(108f, size, half = 54f, x = 14.4f, y = 0f).y, scaledPoint(108f, size, half = 54f, x = 32f, y = 0f).x, scaledPoint(108f, size, half = 54f, x = 32f, y = 0f).y)
            lineTo(scaledPoint(108f, size, half = 54f, x = 67f, y = 0f).x, scaledPoint(108f, size, half = 54f, x = 67f, y = 0f).y)
            close()
        }
        // Generic is the Outline variant that carries an arbitrary Path rather than a rectangle.
        return Outline.Generic(path)
    }

    /**
     * Every call passes 108 as full and 54 as half. Mirroring happens before mapping, so a
     * reflected point is anchored to the edge it now lies near.
     */
    private fun scaledPoint(full: Float, size: Size, half: Float, x: Float, y: Float): Offset {
        // With isIncome, grid x 96 becomes 12 and therefore stays 12 from the left edge.
        val mirroredX = if (isIncome) {
            (full - x)
        } else {
            x
        }
        return Offset(
            x = mapAxis(half, full, mirroredX, size.width),
            y = mapAxis(half, full, y, size.height)
        )
    }

    // Coordinates below the midpoint keep their absolute value; the rest are anchored to the far edge.
    private fun mapAxis(half: Float, full: Float, value: Float, extent: Float): Float = if (value < half) {
        value
    } else {
        // Example on a 300-wide shape: grid 96 gives 300 - (108 - 96) = 288, while grid 32 stays
        // 32.
        extent - (if (value > half) {
            full - value
        } else {
            // A value of exactly 54 lands here and yields extent - 54, which is the same result as
            // the general formula.
            full - half
        })
    }
}
