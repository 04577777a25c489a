/*
 * Bundles nullable camera settings, each defaulting to null, as an UpdatableSettings.
 */
package io.evsavan.zalravio.cameraControls.model

data class PetSettings(
    val enable: Boolean? = null,
    val confidence: Int? = null,
    val polygons: List<List<List<Int>>>? = null,
    val rects: List<RectSettings>? = null,
    val matrix: List<String>? = null,
) : UpdatableSettings
