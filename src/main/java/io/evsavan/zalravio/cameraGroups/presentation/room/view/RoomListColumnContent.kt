/*
 * Fills a lazy column with the room list. When rooms exist, each one becomes a reorderable,
 * checkable row that can be dragged after a long press. A row's shadow animates while it is
 * dragged, and it shows a pluralized camera count. A row also marks itself selected by matching
 * the shared selected-rooms state. When the list is empty, a single item from
 * roomListScreenLambda6 is added instead. When the list is null, nothing is emitted.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomListViewModel
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import io.evsavan.zalravio.ui.component.CheckableListItem
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress

/**
 * Each field is a state holder read when invoked, so one instance follows later changes to the
 * rooms, selection mode and selection.
 */
internal class RoomListColumnContent(
    private val rooms: MutableState<List<RoomDashboardUi>?>,
    private val reorderableLazyListState: ReorderableLazyListState,
    private val viewModel: RoomListViewModel,
    private val selectionMode: MutableState<Boolean>,
    private val selectedRooms: State<List<RoomDashboardUi>>,
    private val onRoomClick: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Both null and empty lists fall to the else branch, which tells them apart.
        if (rooms.value?.isNotEmpty() == true) {
            val currentRooms = rooms.value
            // The item lambdas index into this captured list rather than rereading rooms, so every
            // index stays within the size passed to items.
            val roomList = currentRooms ?: emptyList()
            // Keys from roomKey let Compose and the reorder state track rows across moves; every
            // row reports the same null content type.
            lazyColumn.items(
                roomList.size,
                key = { index: Int -> roomKey(roomList[index]) },
                contentType = { index: Int -> null },
                itemContent = { index: Int ->
                    val item = roomList[index]
                    ReorderableItem(
                        reorderableState = reorderableLazyListState,
                        key = item.id ?: "",
                        content = { isDragging ->
                            val elevation by animateDpAsState(
                                targetValue = if (isDragging) 16.dp else 0.dp,
                                label = "drag list item",
                            )
                            LaunchedEffect(isDragging) {
                                // The effect restarts with the new value each time isDragging
                                // flips, and it also runs once with false when the row first
                                // appears. Meanwhile the elevation animates toward 16.dp while
                                // dragging and back to 0.dp after.
                                roomListItemEffect(isDragging, viewModel, item, selectionMode)
                            }

                            CheckableListItem(
                                title = item.name,
                                modifier = Modifier
                                    .detectReorderAfterLongPress(reorderableLazyListState)
                                    .shadow(elevation = elevation)
                                    .background(
                                        MaterialTheme.colorScheme.background,
                                        RoundedCornerShape(4.dp),
                                    ),
                                description = pluralStringResource(
                                    R.plurals.cameras_count,
                                    item.cameras.size,
                                    item.cameras.size,
                                ),
                                isInSelectionMode = selectionMode.value,
                                selected = remember(selectedRooms.value, item) {
                                    // The result is cached per selected list and item, so it is
                                    // recomputed only when either changes; contains compares rooms
                                    // with equals.
                                    selectedRooms.value.contains(item)
                                },
                                onCheckedChange = roomListScreenLambda5,
                                onClick = roomItemClick(
                                    viewModel,
                                    item,
                                    onRoomClick,
                                    selectionMode,
                                ),
                            )
                        },
                    )
                },
            )
        } else {
            val currentRooms = rooms.value
            // A null list adds no item, leaving the column empty.
            if (currentRooms != null && currentRooms.isEmpty()) {
                lazyColumn.item(content = roomListScreenLambda6)
            }
        }
    }
}
