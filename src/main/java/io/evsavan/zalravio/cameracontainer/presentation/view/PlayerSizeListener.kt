/*
 * Returns a callback that stores each newly reported layout size in the given mutable state.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal fun onPlayerSizeChanged(
    size: MutableState<IntSize>
): (IntSize) -> Unit {
    return { newSize -> size.value = newSize }
}
