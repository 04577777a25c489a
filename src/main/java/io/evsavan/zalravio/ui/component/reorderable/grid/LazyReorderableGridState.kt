/*
 * Tracks one drag at a time in a lazy grid and turns it into reorder calls, scroll requests and a
 * release animation. The drag methods must run in order: onDragStart picks the item under the
 * pointer, onDrag runs for each movement, and onDragInterrupted ends the drag; onDrag does nothing
 * useful before a start has set draggingItemIndex. onDrag reports swaps through onMove and pushes
 * scroll distances into scrollChannel, which the effect in rememberGridDragDropState drains into
 * gridState.scrollBy. On release, previousItemOffset animates the leftover offset to zero while
 * previousIndexOfDraggedItem marks the item it applies to.
 */
package io.evsavan.zalravio.ui.component.reorderable.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toOffset
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Builds the drag state once per gridState; onMove and scope are captured at that moment, so a
 * different onMove lambda passed later is not seen until gridState itself changes.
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
        while (true) {
            // receive suspends until onDrag sends a value, so the loop idles between drags and
            // ends when the effect is cancelled on leaving composition.
            val diff = state.scrollChannel.receive()
            gridState.scrollBy(diff)
        }
    }
    return state
}

/**
 * Adds a size to a top-left corner to get the bottom-right corner; the hit tests use it to build
 * inclusive ranges, so a shared edge matches both neighbours and the first item found wins.
 */
internal operator fun IntOffset.plus(size: IntSize) = IntOffset(this.x + size.width, this.y + size.height)

internal operator fun Offset.plus(size: Size) = Offset(x + size.width, y + size.height)

/**
 * Drag state of a reorderable grid: follows the dragged item, swaps it with the item under it
 * through onMove, asks for scrolling near the edges and animates the released item back into place.
 */
class LazyReorderableGridState internal constructor(
    private val lazyGridState: LazyGridState,
    private val scope: CoroutineScope,
    private val onMove: (Int, Int) -> Unit,
) {
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    internal val scrollChannel = Channel<Float>()

    private var draggingItemDraggedDelta by mutableStateOf(Offset.Zero)
    private var draggingItemInitialOffset by mutableStateOf(Offset.Zero)

    // Start position plus accumulated drag, minus where the grid now lays the item out. Example:
    // start (0,200), drag (10,50), slot still (0,200) gives (10,50); once a swap moves the slot to
    // (0,300) it gives (10,-50), so the item stays under the finger. Zero once the item is no
    // longer among the visible items.
    internal val draggingItemOffset: Offset
        get() = draggingItemLayoutInfo?.let { item ->
            draggingItemInitialOffset + draggingItemDraggedDelta - item.offset.toOffset()
        } ?: Offset.Zero

    private val draggingItemLayoutInfo: LazyGridItemInfo?
        get() = lazyGridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    internal var previousIndexOfDraggedItem by mutableStateOf<Int?>(null)
        private set

    internal var previousItemOffset = Animatable(Offset.Zero, Offset.VectorConverter)
        private set

    internal fun onDragStart(offset: Offset) {
        lazyGridState.layoutInfo.visibleItemsInfo
            .firstOrNull { item ->
                offset.x.toInt() in item.offset.x..(item.offset + item.size).x &&
                    offset.y.toInt() in item.offset.y..(item.offset + item.size).y
            }?.also {
                draggingItemIndex = it.index
                draggingItemInitialOffset = it.offset.toOffset()
            }
    }

    internal fun onDragInterrupted() {
        if (draggingItemIndex != null) {
            previousIndexOfDraggedItem = draggingItemIndex
            // Read before the fields are reset below, since the reset makes draggingItemOffset
            // zero.
            val startOffset = draggingItemOffset
            scope.launch {
                previousItemOffset.snapTo(startOffset)
                previousItemOffset.animateTo(
                    Offset.Zero,
                    spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = Offset.VisibilityThreshold),
                )
                previousIndexOfDraggedItem = null
            }
        }
        draggingItemDraggedDelta = Offset.Zero
        draggingItemIndex = null
        draggingItemInitialOffset = Offset.Zero
    }

    internal fun onDrag(offset: Offset) {
        draggingItemDraggedDelta += offset

        val draggingItem = draggingItemLayoutInfo ?: return
        val startOffset = draggingItem.offset.toOffset() + draggingItemOffset
        val endOffset = startOffset + draggingItem.size.toSize()
        val middleOffset = startOffset + (endOffset - startOffset) / 2f

        val targetItem = lazyGridState.layoutInfo.visibleItemsInfo.find { item ->
            middleOffset.x.toInt() in item.offset.x..(item.offset + item.size).x &&
                middleOffset.y.toInt() in item.offset.y..(item.offset + item.size).y &&
                draggingItem.index != item.index
        }
        if (targetItem != null) {
            // Moving the first visible item keeps the grid anchored on it so it does not jump.
            if (draggingItem.index == lazyGridState.firstVisibleItemIndex ||
                targetItem.index == lazyGridState.firstVisibleItemIndex
            ) {
                scope.launch {
                    lazyGridState.scrollToItem(
                        lazyGridState.firstVisibleItemIndex,
                        lazyGridState.firstVisibleItemScrollOffset,
                    )
                }
            }
            onMove.invoke(draggingItem.index, targetItem.index)
            // The index follows the item to its new slot, so draggingItemLayoutInfo keeps finding
            // it on the next onDrag.
            draggingItemIndex = targetItem.index
        } else {
            // Only vertical overscroll is measured, in the direction of the total drag. Example:
            // viewportEndOffset 1000 and endOffset.y 1030 while dragging down gives 30; an item
            // inside the viewport gives 0 and nothing is sent.
            val overscroll = when {
                draggingItemDraggedDelta.y > 0 ->
                    (endOffset.y - lazyGridState.layoutInfo.viewportEndOffset).coerceAtLeast(0f)
                draggingItemDraggedDelta.y < 0 ->
                    (startOffset.y - lazyGridState.layoutInfo.viewportStartOffset).coerceAtMost(0f)
                else -> 0f
            }
            if (overscroll != 0f) {
                // trySend never suspends; with this rendezvous channel a value reaches the effect
                // only while it waits in receive, otherwise it is dropped and the next onDrag
                // computes a fresh one.
                scrollChannel.trySend(overscroll)
            }
        }
    }
}
