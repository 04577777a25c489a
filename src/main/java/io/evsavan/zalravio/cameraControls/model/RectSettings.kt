/*
 * Rectangle given by position x, y and size w, h, all optional.
 */
package io.evsavan.zalravio.cameraControls.model

data class RectSettings(
    val x: Int? = null,
    val y: Int? = null,
    val w: Int? = null,
    val h: Int? = null,
)
