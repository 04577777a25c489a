/*
 * Holds face control state for the UI: optional per-control values plus a list of conflicting
 * detection types.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Every control defaults to null when absent, while conflictDetections defaults to an empty
 * immutable list rather than null.
 */
data class FaceControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val confidence: ConfidenceControlUi? = null,
    val areaType: AreaType? = null,
    val rects: RectsControlUi? = null,
    val polygons: PolygonsControlUi? = null,
    val rectanglePolygons: RectanglePolygonsControlUi? = null,
    val matrix: MatrixControlUi? = null,
    val conflictDetections: ImmutableList<DetectionType> = persistentListOf()
)
