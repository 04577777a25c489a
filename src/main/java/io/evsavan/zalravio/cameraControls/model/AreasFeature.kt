/*
 * Holds an optional area type plus one optional options slot per area shape; all default to null.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.AreaType

/**
 * Nothing here ties areaType to whichever options slot is filled.
 */
data class AreasFeature(
    val areaType: AreaType? = null,
    val matrixOptions: MatrixOptionsFeature? = null,
    val rectsOptions: RectsOptionsFeature? = null,
    val polygonsOptions: PolygonsOptionsFeature? = null,
    val rectanglePolygonsOptions: RectanglePolygonsOptionsFeature? = null,
)
