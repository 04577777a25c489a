/*
 * Lets items of a LazyColumn be reordered by long-press drag. dragContainer turns gestures on the
 * list into calls on LazyReorderableListState, which locates the touched item, moves its drawn
 * position with the finger, and calls onMove whenever the item's middle enters another visible
 * item. When no swap target exists and the item is past a viewport edge, the state sends a scroll
 * amount through scrollChannel. The coroutine started in rememberDragDropState scrolls the list by
 * that amount. Items wrapped in DraggableItem or ReorderableItem read the state to draw the
 * dragged item on top and to animate the others into place.
 */
package io.evsavan.zalravio.ui.component.reorderable.column

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** The column counterpart of the reorderable grid: a LazyColumn whose items move on long-press drag. */
@Composable
fun <T> LazyReorderableColumn(
    items: ImmutableList<T>,
    key: (T) -> Any,
    onMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
    content: @Composable (item: T, isDragging: Boolean) -> Unit,
) {
    // The caller must update items in onMove, so the moved item appears at its new index in the
    // next composition.
    val state = rememberDragDropState(listState, onMove)
    LazyColumn(
        modifier = modifier.dragContainer(state),
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
    ) {
        // Keys come from the caller, so items keep their identity and animation across moves.
        // Duplicate keys are rejected by LazyColumn.
        itemsIndexed(items, key = { _, item -> key(item) }) { index, item ->
            DraggableItem(state, index) { isDragging -> content(item, isDragging) }
        }
    }
}

/** Builds the drag state and a coroutine that scrolls the list by the amounts the state asks for. */
@Composable
fun rememberDragDropState(lazyListState: LazyListState, onMove: (Int, Int) -> Unit): LazyReorderableListState {
    val scope = rememberCoroutineScope()
    // The state is built only once per list state, so it reads onMove through this holder and
    // still calls the newest callback.
    val currentOnMove by rememberUpdatedState(onMove)
    val state = remember(lazyListState) {
        LazyReorderableListState(lazyListState, scope) { from, to -> currentOnMove(from, to) }
    }
    LaunchedEffect(state) {
        // Runs for the life of the composition, suspending in receive between requests.
        while (true) {
            // The channel has the default rendezvous capacity, so trySend delivers only while this
            // loop waits in receive. An amount sent at another moment is dropped, and the next
            // drag event offers a fresh one.
            lazyListState.scrollBy(state.scrollChannel.receive())
        }
    }
    return state
}

/**
 * Drag state of a reorderable list: follows the dragged item, swaps it with the item its middle
 * enters through onMove, and asks for scrolling when it is dragged past an edge of the list.
 */
class LazyReorderableListState internal constructor(
    private val lazyListState: LazyListState,
    private val scope: CoroutineScope,
    private val onMove: (Int, Int) -> Unit,
) {
    /**
     * The lazy index of the dragged item, or null when no drag is running. It changes to the
     * target index after every swap, so it follows the item.
     */
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    internal val scrollChannel = Channel<Float>()

    /**
     * The total finger movement since the drag started, in pixels: positive downward, negative
     * upward.
     */
    private var draggingItemDraggedDelta by mutableFloatStateOf(0f)
    /**
     * The item's offset at drag start. It and the delta give where the finger wants the item,
     * whatever its current layout slot.
     */
    private var draggingItemInitialOffset by mutableStateOf(0)

    /**
     * Null when no drag is running or the dragged item has scrolled out of view.
     */
    private val draggingItemLayoutInfo: LazyListItemInfo?
        get() = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    /** Key of the dragged item, for items that tell themselves apart by key rather than index. */
    internal val draggingItemKey: Any?
        get() = draggingItemLayoutInfo?.key

    /**
     * Example: the item started at 300, the finger moved 120 down, and after a swap the item's
     * slot is at 400. The translation is 300 + 120 - 400 = 20.
     */
    internal val draggingItemOffset: Float
        get() = draggingItemLayoutInfo?.let { draggingItemInitialOffset + draggingItemDraggedDelta - it.offset } ?: 0f

    /**
     * A press outside every visible item, such as in spacing or padding, starts no drag. Later
     * onDrag calls then only add to the delta.
     */
    internal fun onDragStart(y: Float) {
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { y.toInt() in it.offset..(it.offset + it.size) }
            ?.also {
                draggingItemIndex = it.index
                draggingItemInitialOffset = it.offset
            }
    }

    /**
     * Shared by drag end and cancel. A move already reported through onMove stays applied.
     */
    internal fun onDragInterrupted() {
        draggingItemIndex = null
        draggingItemDraggedDelta = 0f
        draggingItemInitialOffset = 0
    }

    internal fun onDrag(dy: Float) {
        // The delta is added even without a dragged item, and onDragInterrupted clears it.
        draggingItemDraggedDelta += dy
        val draggingItem = draggingItemLayoutInfo ?: return
        // This equals the initial offset plus the delta, the place the finger puts the item's top.
        val startOffset = draggingItem.offset + draggingItemOffset
        val endOffset = startOffset + draggingItem.size
        val middleOffset = startOffset + (endOffset - startOffset) / 2f

        // Example: an item at 300 with size 100, dragged +80, spans 380 to 480 with its middle at
        // 430. The target is the other visible item whose span contains 430.
        val targetItem = lazyListState.layoutInfo.visibleItemsInfo.find {
            middleOffset.toInt() in it.offset..(it.offset + it.size) && it.index != draggingItem.index
        }
        if (targetItem != null) {
            // Moving the first visible item keeps the list anchored on it so it does not jump.
            if (draggingItem.index == lazyListState.firstVisibleItemIndex ||
                targetItem.index == lazyListState.firstVisibleItemIndex
            ) {
                scope.launch {
                    lazyListState.scrollToItem(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset,
                    )
                }
            }
            onMove(draggingItem.index, targetItem.index)
            // Follows the item to its new index, so the next onDrag finds it in its new slot.
            draggingItemIndex = targetItem.index
        } else {
            // Dragging down past the viewport's end gives a positive amount, and dragging up past
            // its start gives a negative amount. Example: an item ending at 1030 in a viewport
            // ending at 1000 asks for a 30 px scroll down.
            val overscroll = when {
                draggingItemDraggedDelta > 0 ->
                    (endOffset - lazyListState.layoutInfo.viewportEndOffset).coerceAtLeast(0f)
                draggingItemDraggedDelta < 0 ->
                    (startOffset - lazyListState.layoutInfo.viewportStartOffset).coerceAtMost(0f)
                else -> 0f
            }
            if (overscroll != 0f) scrollChannel.trySend(overscroll)
        }
    }
}

/**
 * Keyed on the state, so a new state restarts gesture detection. Consuming each change stops the
 * list from scrolling with the finger.
 */
fun Modifier.dragContainer(state: LazyReorderableListState): Modifier = pointerInput(state) {
    detectDragGesturesAfterLongPress(
        onDragStart = { offset -> state.onDragStart(offset.y) },
        onDragEnd = { state.onDragInterrupted() },
        onDragCancel = { state.onDragInterrupted() },
        onDrag = { change, offset ->
            change.consume()
            state.onDrag(offset.y)
        },
    )
}

/** An item of the list at the given lazy index; the dragged one is drawn on top, following the finger. */
@Composable
fun LazyItemScope.DraggableItem(
    state: LazyReorderableListState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) = DraggedItem(index == state.draggingItemIndex, state, modifier, content)

/** The same as DraggableItem for items known by their lazy key. */
@Composable
fun LazyItemScope.ReorderableItem(
    state: LazyReorderableListState,
    key: Any?,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) = DraggedItem(state.draggingItemIndex != null && key == state.draggingItemKey, state, modifier, content)

/**
 * The dragged item gets a zIndex above its neighbours and a translation read inside graphicsLayer,
 * so following the finger changes only the layer. Other items use animateItem, which glides them
 * into their new slots after each onMove. The dragged item skips that animation, so its placement
 * does not fight the translation.
 */
@Composable
private fun LazyItemScope.DraggedItem(
    isDragging: Boolean,
    state: LazyReorderableListState,
    modifier: Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) {
    val draggingModifier = if (isDragging) {
        Modifier.zIndex(1f).graphicsLayer { translationY = state.draggingItemOffset }
    } else {
        Modifier.animateItem()
    }
    Column(modifier = modifier.then(draggingModifier)) { content(isDragging) }
}
