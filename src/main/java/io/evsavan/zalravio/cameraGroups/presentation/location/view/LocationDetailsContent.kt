/*
 * Draws the body of the location details screen as a column. Outside selection mode it shows a
 * name row and a rooms header; below them comes a lazy list of draggable rooms, followed by a
 * delete-location row. Every input is a state holder passed to the constructor, so each
 * composition reads the current values and recomposes when they change. The lazy list is bound to
 * both the scroll state and the reorder state. Row content and the delete row are drawn by
 * roomItemContent and deleteLocationItem, which receive the same view model, navigator and screen.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.ui.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableListState
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Keeps all state holders and dependencies as fields, so the composable invoke takes only the
 * padding supplied by its caller.
 */
private class LocationDetailsContent(
    private val dragDropState: LazyReorderableListState,
    private val listState: LazyListState,
    private val selectionMode: State<Boolean>,
    private val location: State<LocationUi?>,
    private val showNameEditionDialog: MutableState<Boolean>,
    private val rooms: State<List<RoomUi>?>,
    private val viewModel: LocationDetailsViewModel,
    private val navigator: Navigator,
    private val screen: LocationDetailsScreen,
    private val selectedRooms: State<ImmutableList<RoomUi>>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The caller's padding is applied to the whole column, so the header rows and the list
        // shift together.
        Column(
            modifier = Modifier
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // In selection mode the name row, divider and rooms header are all hidden, leaving
            // only the room list. The delete row further down is hidden too.
            if (!selectionMode.value) {
                TwoLineListItem(
                    supporting = stringResource(id = R.string.location_details_name_title),
                    head = location.value?.title,
                    actionIcon = painterResource(id = R.drawable.ic_arrow_right),
                    iconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                    // Opens the location name edit dialog
                    onClick = remember { { showNameEditionDialog.value = true } }
                )
                FDivider(modifier = Modifier.padding(horizontal = 16.dp))
                FText(
                    text = stringResource(R.string.location_details_rooms_header),
                    modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    style = ZalravioTheme.typography.labelMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )
            }
            // While rooms is null, no LazyColumn is composed at all, so neither rooms nor the
            // delete row appear. An empty list still composes it, so the delete row can show with
            // no rooms above it.
            if (rooms.value != null) {
                LazyColumn(
                    modifier = Modifier
                        .dragContainer(dragDropState),
                    state = listState,
                ) {
                    if (!rooms.value.isNullOrEmpty()) {
                        // State.value is a property getter, so the null check above cannot
                        // smart-cast it. The elvis fallback exists only to satisfy the nullable
                        // type.
                        val roomList = rooms.value ?: persistentListOf()
                        // Rows are keyed by roomId, so Compose keeps each row's state attached to
                        // its room when the order changes. Keys must be unique within the list.
                        itemsIndexed(
                            items = roomList,
                            key = { _, room -> room.roomId }
                        ) { index, room ->
                            val description = if (room.camsCount > 0) {
                                // Rooms with zero cameras get no supporting text. For camsCount 3,
                                // the plural form for 3 is chosen, and 3 is also passed as the
                                // format argument.
                                pluralStringResource(
                                    id = R.plurals.location_details_cameras_count,
                                    count = room.camsCount,
                                    room.camsCount
                                )
                            } else {
                                null
                            }
                            // The index ties this row to its current position in dragDropState,
                            // which the dragContainer gestures on the LazyColumn also use.
                            DraggableItem(dragDropState, index) {
                                roomItemContent(
                                    room,
                                    description,
                                    viewModel,
                                    selectionMode,
                                    navigator,
                                    screen,
                                    selectedRooms
                                )
                            }
                        }
                    }
                    // The delete row is a plain, unkeyed item placed after the rooms and not
                    // wrapped in DraggableItem, so it cannot be dragged.
                    if (!selectionMode.value) {
                        item {
                            deleteLocationItem(navigator, screen)
                        }
                    }
                }
            }
        }
    }
}
