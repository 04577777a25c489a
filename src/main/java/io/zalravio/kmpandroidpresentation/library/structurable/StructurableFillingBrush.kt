/*
 * Maps each shared gradient direction to a Compose brush over the given colors. Horizontal and
 * vertical use the built-in gradients. The two diagonal cases use a ShaderBrush that computes its
 * end points from the size being drawn each time a shader is created.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import android.graphics.Shader

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush

import io.zalravio.kmpdomain.models.sharedtypes.SharedGradientDirection

// Gradient from the left edge to the right edge, starting at the top or bottom corner
private fun diagonalBrush(colors: List<Color>, fromBottom: Boolean) =
    object : ShaderBrush() {
        // For a 100x40 area, fromBottom false runs from (0,0) to (100,40); fromBottom true runs
        // from (0,40) to (100,0).
        override fun createShader(size: Size): Shader = LinearGradientShader(
            from = Offset(0f, if (fromBottom) size.height else 0f),
            to = Offset(size.width, if (!fromBottom) size.height else 0f),
            colors = colors
        )
    }

fun SharedGradientDirection.toBrush(colors: List<Color>): Brush {
    return when (this) {
        SharedGradientDirection.HORIZONTAL -> Brush.horizontalGradient(colors)
        SharedGradientDirection.VERTICAL -> Brush.verticalGradient(colors)
        SharedGradientDirection.DIAGONAL_TOP_LEFT -> diagonalBrush(colors, false)
        SharedGradientDirection.DIAGONAL_BOTTOM_LEFT -> diagonalBrush(colors, true)
    }
}
