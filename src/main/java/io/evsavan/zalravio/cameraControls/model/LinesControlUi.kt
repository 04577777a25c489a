/*
 * Bundles what a lines control in the UI shows: the lines, count bounds, size, available
 * directions and line visibility.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.LineDirection
import kotlinx.collections.immutable.ImmutableList

/**
 * The lists are ImmutableList, so they cannot be changed in place; every field may be null.
 */
data class LinesControlUi(
    val lines: VerifiedValue<ImmutableList<LineWithDirectionSettings>>? = null,
    val maxCount: Int? = null,
    val minCount: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val availableDirections: ImmutableList<LineDirection>? = null,
    val showLines: Boolean? = null,
)
