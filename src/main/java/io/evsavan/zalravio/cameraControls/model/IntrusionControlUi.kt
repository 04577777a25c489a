/*
 * Holds the immutable UI state of an intrusion-detection control. Every control defaults to null,
 * and every list of options or conflicts defaults to an empty persistent list. The detection area
 * is described by an area type plus separate rectangle, polygon, rectangle-polygon and matrix
 * holders.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.IntrusionDirection
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * As a data class, updated state comes from copy(), while the ImmutableList fields stop the lists
 * from being changed through this object. IntrusionControlUi() with no arguments yields all-null
 * controls and empty lists.
 */
data class IntrusionControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val scene: VerifiedValue<Scene>? = null,
    val sensitivity: SensitivityControlUi? = null,
    val direction: VerifiedValue<IntrusionDirection>? = null,
    val areaType: AreaType? = null,
    val rects: RectsControlUi? = null,
    val polygons: PolygonsControlUi? = null,
    val rectanglePolygons: RectanglePolygonsControlUi? = null,
    val matrix: MatrixControlUi? = null,
    val conflictDetections: ImmutableList<DetectionType> = persistentListOf(),
    val availableScenes: ImmutableList<Scene> = persistentListOf(),
    val availableDirections: ImmutableList<IntrusionDirection> = persistentListOf(),
    val objectTypes: ObjectTypeControlUi? = null,
    val showLines: VerifiedValue<Boolean>? = null,
)
