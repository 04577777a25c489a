/*
 * Defines a Compose Shape whose outline is a sector cut from an ellipse centred on the box's
 * top-left corner.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A quarter-circle sector: its corner is the top-left of the box and its arc runs from the top-right
 * corner to the bottom-left one.
 */
class CircularSectorShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(Path().apply {
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            // The oval spans twice the box around the origin, so its radii equal the width and the
            // height. A 90° sweep from angle 0 runs from (width, 0) to (0, height), and the arc is
            // elliptical unless the box is square.
            arcTo(Rect(-size.width, -size.height, size.width, size.height), 0f, 90f, false)
            close()
        })
}
