/*
 * Nullable polygon count, point limits and dimensions, each defaulting to null.
 */
package io.evsavan.zalravio.cameraControls.model

data class PolygonsOptionsFeature(
    val maxCount: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val maxPolygonPoints: Int? = null,
    val minPolygonPoints: Int? = null,
)
