/*
 * Every field of these vehicle detection settings is nullable and defaults to null; it implements
 * UpdatableSettings.
 */
package io.evsavan.zalravio.cameraControls.model

data class PersonalMobilityVehicleSettings(
    val enable: Boolean? = null,
    val confidence: Int? = null,
    val polygons: List<List<List<Int>>>? = null,
    val rects: List<RectSettings>? = null,
    val matrix: List<String>? = null,
) : UpdatableSettings
