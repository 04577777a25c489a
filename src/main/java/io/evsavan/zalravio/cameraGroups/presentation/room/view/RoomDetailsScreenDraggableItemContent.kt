/*
 * Renders one camera row of a reorderable lazy list. It looks up the camera by index, wraps it in
 * DraggableItem with the shared drag state, and shows a CheckableCameraListItem with a drag-handle
 * icon. Dragging drives an animated shadow, and starting a drag outside selection mode selects the
 * camera. Selection mode and the selected ids arrive as State, so each row reads their current
 * values.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.ui.component.CheckableCameraListItem
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableListState
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.collections.immutable.ImmutableList

private class RoomDetailsScreenDraggableItemContent(
    private val items: List<CameraUi>,
    private val dragDropState: LazyReorderableListState,
    private val viewModel: RoomDetailsViewModel,
    private val selectionMode: State<Boolean>,
    private val selectedCamerasIds: State<ImmutableList<String>>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    public override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // items[index] throws if the index is out of range, so this list must match the one the
        // lazy list was sized from.
        val item: CameraUi = items[index]
        scope.DraggableItem(dragDropState, index) { isDragging: Boolean ->
            val elevation: Dp
            // When isDragging turns true, the elevation animates from 0.dp toward 16.dp rather
            // than jumping.
            elevation = animateDpAsState(
                if (isDragging) {
                    16.dp
                } else {
                    0.dp
                }
             , label = "drag list item").value
            // Starting a drag outside selection mode selects the dragged camera.
            LaunchedEffect(isDragging, {
                // The effect restarts on each change of isDragging. Ending a drag, or any drag
                // during selection mode, selects nothing here.
                if (!(selectionMode.value)) {
                    if (isDragging) {
                        viewModel.selectItem(item.id)
                    }
                }
            })
            val modifier: Modifier
            val elevation_: Dp
            elevation_ = elevation
            val shadowElevation: Dp
            val shape: Shape
            val color: Color
            shadowElevation = elevation_
            shape = RoundedCornerShape(
                4.dp
            )
            color = (ZalravioTheme.colorScheme.surface)
            // The shadow comes before the background, so the shadow takes its default shape while
            // the fill uses 4.dp rounded corners.
            modifier = Modifier.shadow(shadowElevation).background(color, shape)
            val onClick: () -> Unit
            // Remembered without keys, this lambda reads selectionMode.value at tap time, so a tap
            // outside selection mode does nothing.
            onClick = remember {
                {
                    if (selectionMode.value) {
                        viewModel.selectItem(item.id)
                    }
                }
            }
            val isSelectionMode: Boolean
            val isChecked: Boolean
            val icon: Painter
            val indicatorOutlineColor: Color
            isSelectionMode = selectionMode.value
            // This is recomputed only when the selected ids or the item change. For example, with
            // ids [a, b], the row for b is checked.
            isChecked = remember(selectedCamerasIds.value, item) {
                selectedCamerasIds.value.contains(item.id)
            }
            icon = painterResource(
                R.drawable.ic_drag_handle
            )
            indicatorOutlineColor = (ZalravioTheme.colorScheme.outlineVariant)
            CheckableCameraListItem(
                item,
                modifier,
                isSelectionMode,
                isChecked,
                icon = icon,
                indicatorOutlineColor = indicatorOutlineColor,
                onClick = onClick,
            )
        }
    }
}
