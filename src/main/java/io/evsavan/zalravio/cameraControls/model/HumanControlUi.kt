/*
 * Describes the human detection controls for display as one immutable value, with each property
 * optional so a state can be built from partial data.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Nullable properties default to null and the two lists default to empty persistent lists, so
 * copy() can change one control alone.
 */
data class HumanControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val scene: VerifiedValue<Scene>? = null,
    val confidence: ConfidenceControlUi? = null,
    val areaType: AreaType? = null,
    val rects: RectsControlUi? = null,
    val polygons: PolygonsControlUi? = null,
    val rectanglePolygons: RectanglePolygonsControlUi? = null,
    val matrix: MatrixControlUi? = null,
    val conflictDetections: ImmutableList<DetectionType> = persistentListOf(),
    val availableScenes: ImmutableList<Scene> = persistentListOf(),
)
