/*
 * Holds a line segment between two screen offsets, plus its domain direction.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.model

import androidx.compose.ui.geometry.Offset
import io.evsavan.zalravio.cameraControls.domain.model.LineDirection

data class Line(
    val start: Offset,
    val end: Offset,
    val direction: LineDirection,
)
