/*
 * Holds the UI state for the personal mobility vehicle detection control, pairing an area type
 * with optional rectangle, polygon, rectangle-polygon and matrix region controls.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The region controls sit side by side as nullable fields, and nothing in this class ties areaType
 * to which of them is set. The conflictDetections list defaults to an empty persistent list.
 */
data class PersonalMobilityVehicleControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val confidence: ConfidenceControlUi? = null,
    val areaType: AreaType? = null,
    val rects: RectsControlUi? = null,
    val polygons: PolygonsControlUi? = null,
    val rectanglePolygons: RectanglePolygonsControlUi? = null,
    val matrix: MatrixControlUi? = null,
    val conflictDetections: ImmutableList<DetectionType> = persistentListOf()
)
