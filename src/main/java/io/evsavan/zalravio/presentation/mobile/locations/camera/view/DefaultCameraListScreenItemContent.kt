/*
 * Renders one camera row of a reorderable lazy list. It takes the item scope and index, wraps the
 * row in a draggable item, and passes the screen's ListItem the drag flag, the selection state and
 * first/last flags. State is read from the holder inside the item lambda, so the row recomposes
 * when the view model state changes.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.DefaultCameraListViewModel
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableListState

class DefaultCameraListScreenItemContent(
  items: List<CameraUi>,
  dragDropState: LazyReorderableListState,
  screen: DefaultCameraListScreen,
  stateDelegate: State<DefaultCameraListViewModel.State>
) {
  private val items: List<CameraUi>

  private val dragDropState: LazyReorderableListState

  private val screen: DefaultCameraListScreen

  private val stateDelegate: State<DefaultCameraListViewModel.State>

  init {
    this.items = items
    this.dragDropState = dragDropState
    this.screen = screen
    this.stateDelegate = stateDelegate
  }

  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    val camera: CameraUi = items.get(index)
    // The reorderable list shows a header item first, so camera items start at position 1.
    scope.DraggableItem(dragDropState, index + 1) { isDragging ->
      val currentState: DefaultCameraListViewModel.State = stateDelegate.value
      // The last-row check uses the state's cameras rather than items, and it is false when
      // cameras is null. For three cameras, index 2 is last.
      screen.ListItem(
        isDragging,
        currentState.selectionMode,
        camera,
        stateDelegate.value.selectedCamerasIds,
        index == 0,
        index == stateDelegate.value.cameras?.lastIndex
      )
    }
  }
}
