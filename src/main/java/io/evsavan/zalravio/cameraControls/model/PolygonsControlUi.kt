/*
 * Gathers nullable polygon UI state: polygons wrapped in VerifiedValue over an ImmutableList,
 * count and point bounds, width, height and a line flag.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlinx.collections.immutable.ImmutableList

data class PolygonsControlUi(
    val polygons: VerifiedValue<ImmutableList<List<List<Int>>>>? = null,
    val maxCount: Int? = null,
    val minCount: Int? = null,
    val minPolygonPoints: Int? = null,
    val maxPolygonPoints: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val showLines: Boolean? = null,
)
