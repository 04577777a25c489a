/*
 * Two polygon states: Pending carries the points and one selected handle index, while Busy carries
 * no data.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.model

import androidx.compose.ui.geometry.Offset
import kotlinx.collections.immutable.ImmutableList

sealed interface PolygonState {
    data class Pending(
        val points: ImmutableList<Offset>,
        val selectedHandleIndex: Int,
    ) : PolygonState

    data object Busy : PolygonState
}
