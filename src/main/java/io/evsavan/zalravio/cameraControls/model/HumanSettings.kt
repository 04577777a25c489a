/*
 * Holds human detection settings as an UpdatableSettings, with every field nullable and defaulting
 * to null; polygons are three levels of nested integer lists.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.Scene

data class HumanSettings(
    val enable: Boolean? = null,
    val confidence: Int? = null,
    val scene: Scene? = null,
    val polygons: List<List<List<Int>>>? = null,
    val rects: List<RectSettings>? = null,
    val matrix: List<String>? = null,
) : UpdatableSettings
