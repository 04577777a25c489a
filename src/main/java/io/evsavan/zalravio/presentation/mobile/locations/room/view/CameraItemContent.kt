/*
 * Renders the camera at a lazy-list index inside a DraggableItem driven by the reorderable list
 * state. The screen's ListItem receives the dragging flag from DraggableItem. On each composition
 * it also receives selection mode, selected IDs and first/last flags read from the view model
 * state.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableListState

private class CameraItemContent(
    private val items: List<CameraUi>,
    private val dragDropState: LazyReorderableListState,
    private val screen: RoomDetailsScreen,
    private val state: State<RoomDetailsViewModel.State>,
) : @Composable (LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index lies outside items.
        val camera = items[index]
        // Drag positions are offset by one relative to the camera index
        val itemPosition = index + 1
        // Example: camera index 2 sits at drag position 3. isLast compares against the state's
        // camera list, not items. When that list is null, no item is marked last.
        scope.DraggableItem(
            state = dragDropState,
            index = itemPosition,
        ) { isDragging ->
            screen.ListItem(
                isDragging = isDragging,
                selectionMode = state.value.selectionMode,
                camera = camera,
                selectedCamerasIds = state.value.selectedCamerasIds,
                isFirst = index == 0,
                isLast = index == state.value.cameras?.lastIndex,
            )
        }
    }
}
