// Stand-in for compose-reorderable (org.burnoutcrew.composereorderable:reorderable 0.9.6): drag to reorder LazyColumn items.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

public data class ItemPosition(val index: Int, val key: Any?)

/** Which item is being dragged, how far, and the list it moves in. */
public class ReorderableLazyListState(
    public val listState: LazyListState,
    private val onMove: () -> (ItemPosition, ItemPosition) -> Unit,
) {
    public var draggingItemKey: Any? by mutableStateOf(null)
        private set
    public var draggingItemOffset: Float by mutableFloatStateOf(0f)
        private set

    internal fun onDragStart(key: Any?) {
        draggingItemKey = key
        draggingItemOffset = 0f
    }

    /**
     * Unlike the library, the list never scrolls while dragging, so only items already visible can
     * be targets.
     */
    internal fun onDrag(dy: Float) {
        draggingItemOffset += dy
        val items = listState.layoutInfo.visibleItemsInfo
        val dragged = items.firstOrNull { it.key == draggingItemKey } ?: return
        val center = dragged.offset + draggingItemOffset + dragged.size / 2
        val target = items.firstOrNull {
            it.key != draggingItemKey && center > it.offset && center < it.offset + it.size
        } ?: return
        onMove()(ItemPosition(dragged.index, dragged.key), ItemPosition(target.index, target.key))
        draggingItemOffset += dragged.offset - target.offset
    }

    internal fun onDragStop() {
        draggingItemKey = null
        draggingItemOffset = 0f
    }
}

@Composable
public fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    listState: LazyListState = rememberLazyListState(),
): ReorderableLazyListState {
    val currentOnMove by rememberUpdatedState(onMove)
    return remember(listState) { ReorderableLazyListState(listState) { currentOnMove } }
}

private val LocalReorderableKey = staticCompositionLocalOf<Any?> { null }

/** Marks the list that holds reorderable items (the drags come from the items themselves). */
public fun Modifier.reorderable(state: ReorderableLazyListState): Modifier = this

/** Starts dragging the enclosing ReorderableItem after a long press. */
public fun Modifier.detectReorderAfterLongPress(state: ReorderableLazyListState): Modifier = composed {
    // In the library, Modifier.reorderable on the list follows the drag and this modifier only
    // starts it; here this pointer input carries the whole drag and reorderable adds nothing.
    val key = LocalReorderableKey.current
    pointerInput(state, key) {
        detectDragGesturesAfterLongPress(
            onDragStart = { state.onDragStart(key) },
            onDragEnd = { state.onDragStop() },
            onDragCancel = { state.onDragStop() },
            onDrag = { change, amount ->
                change.consume()
                state.onDrag(amount.y)
            },
        )
    }
}

/** An item that follows the finger while it is dragged. */
@Composable
public fun LazyItemScope.ReorderableItem(
    reorderableState: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(isDragging: Boolean) -> Unit,
) {
    val isDragging = reorderableState.draggingItemKey == key
    // Items moved past the dragged one jump without the library's placement animation.
    Box(
        modifier
            .zIndex(if (isDragging) 1f else 0f)
            .graphicsLayer { translationY = if (isDragging) reorderableState.draggingItemOffset else 0f },
    ) {
        CompositionLocalProvider(LocalReorderableKey provides key) { content(isDragging) }
    }
}
