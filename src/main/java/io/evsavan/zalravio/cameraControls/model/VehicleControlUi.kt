/*
 * Holds the UI state for the vehicle detection controls; every field defaults to null or an empty
 * persistent list, so an instance can be built from only the parts known so far.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * enable and scene are wrapped in VerifiedValue so that an invalid value is kept together with its
 * readable form instead of being dropped.
 */
data class VehicleControlUi(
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
