/*
 * Bundles the double-line list, wrapped in VerifiedValue, with minimum and maximum counts, width,
 * height, allowed directions and a show flag; every property defaults to null.
 */
package io.evsavan.zalravio.cameraControls.model

import androidx.compose.runtime.Stable
import io.evsavan.zalravio.cameraControls.domain.model.LineDirection
import kotlinx.collections.immutable.ImmutableList

@Stable
data class DoubleLinesControlUi(
    val doubleLines: VerifiedValue<ImmutableList<DoubleLineSettings>>? = null,
    val maxCount: Int? = null,
    val minCount: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val availableDirections: ImmutableList<LineDirection>? = null,
    val showLines: Boolean? = null,
)
