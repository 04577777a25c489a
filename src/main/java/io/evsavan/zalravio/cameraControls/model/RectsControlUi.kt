/*
 * Groups verified rect settings with optional count bounds, size and a line-display flag; every
 * field defaults to null.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlinx.collections.immutable.ImmutableList

data class RectsControlUi (
    val rects: VerifiedValue<ImmutableList<RectSettings>>? = null,
    val maxCount: Int? = null,
    val minCount: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val showLines: Boolean? = null,
)
