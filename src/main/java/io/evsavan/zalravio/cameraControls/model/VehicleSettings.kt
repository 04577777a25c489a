/*
 * Optional vehicle settings values, each defaulting to null; polygons are nested three levels deep
 * as lists of integers.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.Scene

data class VehicleSettings(
    val enable: Boolean? = null,
    val scene: Scene? = null,
    val confidence: Int? = null,
    val polygons: List<List<List<Int>>>? = null,
    val rects: List<RectSettings>? = null,
    val matrix: List<String>? = null,
): UpdatableSettings
