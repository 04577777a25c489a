/*
 * State for a rectangle control: rectangles wrapped in VerifiedValue, plus count limits, width,
 * height, maximum area and a line-visibility flag.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlinx.collections.immutable.ImmutableList

data class RectanglePolygonsControlUi(
    val rectanglePolygons: VerifiedValue<ImmutableList<RectSettings>>? = null,
    val maxCount: Int? = null,
    val minCount: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val maxArea: Int? = null,
    val showLines: Boolean? = null
)
