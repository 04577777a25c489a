package io.evsavan.zalravio.ui.component.reorderable.grid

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

/**
 * Builds the drag state plus a coroutine that applies its scroll requests to the grid. The state
 * is recreated only when gridState changes.
 */
@Composable
fun rememberGridDragDropState(
    gridState: LazyGridState,
    onMove: (Int, Int) -> Unit,
): LazyReorderableGridState {
    val scope = rememberCoroutineScope()
    val state =
        remember(gridState) {
            LazyReorderableGridState(
                lazyGridState = gridState,
                scope = scope,
                onMove = onMove,
            )
        }
    // Forward requested scroll distances from the drag state to the grid
    LaunchedEffect(state) {
        // Loops until the effect leaves composition or its key changes. Either one cancels the
        // suspended receive, which ends the loop.
        while (true) {
            val diff = state.scrollChannel.receive()
            // Scrolls one request at a time in arrival order, so a later request never starts
            // before an earlier one finishes.
            gridState.scrollBy(diff)
        }
    }
    return state
}

/**
 * Moves an offset to the far corner of a box of the given size. For example, (10, 20) plus a 30x40
 * size gives (40, 60).
 */
internal operator fun IntOffset.plus(size: IntSize) = IntOffset(this.x + size.width, this.y + size.height)

internal operator fun Offset.plus(size: Size) = Offset(x + size.width, y + size.height)
