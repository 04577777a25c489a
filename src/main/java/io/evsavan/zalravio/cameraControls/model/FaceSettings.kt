/*
 * Carries face setting values as UpdatableSettings; every field is nullable and defaults to null.
 */
package io.evsavan.zalravio.cameraControls.model

data class FaceSettings(
    val enable: Boolean? = null,
    val confidence: Int? = null,
    val polygons: List<List<List<Int>>>? = null,
    val rects: List<RectSettings>? = null,
    val matrix: List<String>? = null
) : UpdatableSettings
