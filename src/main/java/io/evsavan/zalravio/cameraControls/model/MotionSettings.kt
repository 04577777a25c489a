/*
 * Carries nullable motion settings for an UpdatableSettings type; polygons nest three levels of
 * integer lists.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.ObjectType

data class MotionSettings(
    val enable: Boolean? = null,
    val sensitivity: Int? = null,
    val threshold: Int? = null,
    val polygons: List<List<List<Int>>>? = null,
    val rects: List<RectSettings>? = null,
    val matrix: List<String>? = null,
    val onlyObjectTypes: List<ObjectType>? = null,
) : UpdatableSettings
