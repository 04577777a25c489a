/*
 * Holds motion-detection state for the UI, one nullable slot per control; all slots default to
 * null, so partial instances are built with named arguments.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.AreaType

data class MotionControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val sensitivity: SensitivityControlUi? = null,
    val threshold: ThresholdControlUi? = null,
    val areaType: AreaType? = null,

    val rects: RectsControlUi? = null,
    val polygons: PolygonsControlUi? = null,
    val rectanglePolygons: RectanglePolygonsControlUi? = null,
    val matrix: MatrixControlUi? = null,
    val objectTypes: ObjectTypeControlUi? = null,
)
