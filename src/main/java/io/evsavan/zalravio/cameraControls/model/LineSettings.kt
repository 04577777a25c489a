/*
 * Describes a segment from (ax, ay) to (bx, by); every coordinate may be null.
 */
package io.evsavan.zalravio.cameraControls.model

data class LineSettings(
    val ax: Int? = null,
    val ay: Int? = null,
    val bx: Int? = null,
    val by: Int? = null
)
