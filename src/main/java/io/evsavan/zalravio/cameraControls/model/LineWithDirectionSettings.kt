/*
 * Has the same segment endpoints as LineSettings plus an optional LineDirection; every field
 * defaults to null.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.LineDirection

data class LineWithDirectionSettings(
    val ax: Int? = null,
    val ay: Int? = null,
    val bx: Int? = null,
    val by: Int? = null,
    val direction: LineDirection? = null,
)
