package io.evsavan.zalravio.ui.reorderable.grid

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

@Composable
fun rememberGridDragDropState(
    gridState: LazyGridState,
    onMove: (Int, Int) -> Unit
): LazyReorderableGridState {
    val scope = rememberCoroutineScope()
    // The state is keyed on gridState only, so a new onMove lambda passed on a later recomposition
    // is not picked up; the first one stays in use.
    val state = remember(gridState) { LazyReorderableGridState(gridState, scope, onMove) }

    // Scrolls the grid by every amount the drag state posts to its scroll channel
    LaunchedEffect(state) {
        // The loop ends only when the effect's coroutine is cancelled, which happens when state
        // changes or the composable leaves.
        while (true) {
            val diff = state.scrollChannel.receive()
            // Posted amounts are applied one at a time in arrival order, since each scrollBy
            // suspends until it finishes.
            gridState.scrollBy(diff)
        }
    }
    return state
}

/**
 * Adds width to x and height to y, turning a top-left offset into the bottom-right corner: (10,
 * 20) + 30x40 gives (40, 60).
 */
operator fun IntOffset.plus(size: IntSize): IntOffset {
    return IntOffset(x + size.width, y + size.height)
}

/**
 * Same corner arithmetic as the IntOffset version, in float pixels.
 */
operator fun Offset.plus(size: Size): Offset {
    return Offset(x + size.width, y + size.height)
}
