/*
 * Groups the UI state of the pet detection controls: enable flag, confidence, area type and the
 * rectangle, polygon and matrix area editors, each optional and null by default.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * conflictDetections is the only field that is never null; it starts as an empty persistent list.
 */
data class PetControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val confidence: ConfidenceControlUi? = null,
    val areaType: AreaType? = null,
    val rects: RectsControlUi? = null,
    val polygons: PolygonsControlUi? = null,
    val rectanglePolygons: RectanglePolygonsControlUi? = null,
    val matrix: MatrixControlUi? = null,
    val conflictDetections: ImmutableList<DetectionType> = persistentListOf(),
)
