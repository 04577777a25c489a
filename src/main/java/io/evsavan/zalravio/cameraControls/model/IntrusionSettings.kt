/*
 * Holds intrusion-detection settings in a data class whose every field is nullable and defaults to
 * null, so an instance can carry any subset of them.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.IntrusionDirection
import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.domain.model.Scene

/**
 * Each field left unset stays null; copy() and equality cover all nine fields.
 */
data class IntrusionSettings(
    val enable: Boolean? = null,
    val scene: Scene? = null,
    val direction: IntrusionDirection? = null,
    val sensitivity: Int? = null,
    val polygons: List<List<List<Int>>>? = null,
    val rects: List<RectSettings>? = null,
    val matrix: List<String>? = null,
    val onlyObjectTypes: List<ObjectType>? = null,
    val showLines: Boolean? = null
) : UpdatableSettings
