/*
 * Holds optional limits on rectangle polygons, each defaulting to null.
 */
package io.evsavan.zalravio.cameraControls.model

data class RectanglePolygonsOptionsFeature(
    val maxCount: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val maxArea: Int? = null,
)
