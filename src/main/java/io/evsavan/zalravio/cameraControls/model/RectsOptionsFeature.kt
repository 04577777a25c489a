/*
 * Holds optional rect limits on count, width and height, all defaulting to null.
 */
package io.evsavan.zalravio.cameraControls.model

data class RectsOptionsFeature(
    val maxCount: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
)
