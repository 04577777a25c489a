/*
 * Shows items in a two-column lazy vertical grid whose cells the user reorders by long-press
 * dragging. One drag state, built from the grid state and onMove, is shared by the grid-wide
 * gesture modifier and every cell. The gesture modifier feeds drag start, movement and end into
 * that state. Each cell reads the state back to decide whether it follows the finger, keeps an
 * offset after a drop, or animates to its new slot.
 */
package io.evsavan.zalravio.ui.component.reorderable.grid

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.collections.immutable.ImmutableList

@Composable
fun <T> LazyReorderableVerticalGrid(
    items: ImmutableList<T>,
    key: (T) -> Any,
    onMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    enabled: Boolean = true,
    verticalArrangement: Arrangement.Vertical =
        Arrangement.spacedBy(16.dp),
    horizontalArrangement: Arrangement.Horizontal =
        Arrangement.spacedBy(16.dp),
    content: @Composable (item: T, isDragging: Boolean) -> Unit,
) {
    val dragDropState = rememberGridDragDropState(gridState, onMove)

    // The column count is fixed at two whatever the width; drag detection is chained after the
    // caller's modifier and covers the whole grid, not single cells.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .then(modifier)
            .dragContainer(
                dragDropState = dragDropState,
                enabled = enabled,
            ),
        state = gridState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
    ) {
        // Stable keys from the key lambda let the grid track items across moves; the index is what
        // the drag state compares against.
        itemsIndexed(
            items = items,
            key = { _, item ->
                key(item)
            },
        ) { index: Int, item: T ->
            DraggableItem(
                dragDropState = dragDropState,
                index = index,
            ) { isDragging ->
                content(item, isDragging)
            }
        }
    }
}

/**
 * Keying pointerInput on both arguments restarts the gesture coroutine when the state or the
 * enabled flag changes.
 */
fun Modifier.dragContainer(
    dragDropState: LazyReorderableGridState,
    enabled: Boolean,
) = pointerInput(dragDropState, enabled) {
    if (enabled) {
        // Ending and cancelling both go to onDragInterrupted; each movement is consumed so other
        // pointer handlers do not also react to it.
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                dragDropState.onDragStart(offset)
            },
            onDragEnd = { dragDropState.onDragInterrupted() },
            onDragCancel = { dragDropState.onDragInterrupted() },
            onDrag = { change, offset ->
                change.consume()
                dragDropState.onDrag(offset)
            },
        )
    }
}

@Composable
fun LazyGridItemScope.DraggableItem(
    dragDropState: LazyReorderableGridState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable (isDragging: Boolean) -> Unit,
) {
    val isDragging = index == dragDropState.draggingItemIndex
    // With draggingItemIndex 3, cell 3 follows the live offset; with no active drag and
    // previousIndexOfDraggedItem 3, cell 3 uses previousItemOffset; every other cell gets
    // animateItem.
    val itemModifier: Modifier = if (isDragging) {
        // zIndex 1 draws the lifted cell above its neighbours while it is translated.
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                translationX = dragDropState.draggingItemOffset.x
                translationY = dragDropState.draggingItemOffset.y
            }
    } else if (
        dragDropState.previousIndexOfDraggedItem == null ||
        index != dragDropState.previousIndexOfDraggedItem
    ) {
        Modifier.animateItem()
    } else {
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                translationX = dragDropState.previousItemOffset.value.x
                translationY = dragDropState.previousItemOffset.value.y
            }
    }

    // propagateMinConstraints passes the cell's minimum size on to the content.
    Box(
        modifier = Modifier.then(modifier).then(itemModifier),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true,
    ) {
        content(isDragging)
    }
}
