/*
 * Shows a list of rooms for the user to pick one, with a title that depends on how many cameras
 * are involved, an optional default room, an add-room row and a continue button. The screen holds
 * no selection state of its own. Taps are passed to onRoomSelected, and the caller is expected to
 * update selectedRoom, which then changes the checkmarks and enables continue. Rooms and selection
 * arrive as State objects and are read through .value here, so changes recompose this content.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.ui.component.AddButtonListItem
import io.evsavan.zalravio.ui.component.CheckableListItem
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.collections.immutable.ImmutableList

/**
 * Stateless content for room selection. Each list row compares itself with selectedRoom.value
 * using ==, so which row shows as checked depends on RoomUi's equality.
 */
@Composable
fun RoomSelectionScreenContent(
    rooms: State<ImmutableList<RoomUi>>,
    selectedRoom: State<RoomUi?>,
    defaultRoom: RoomUi,
    isSingleCamera: Boolean,
    onBackClick: () -> Unit,
    onRoomSelected: (RoomUi) -> Unit,
    onAddRoomClick: () -> Unit,
    onContinueClick: () -> Unit
) {
    Scaffold(
        topBar = {
            FTopAppBar(onBackClick = onBackClick)
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            VSpacer(4.dp)
            // Uses the single-camera title when isSingleCamera is true and the multiple-camera
            // title otherwise, allowing up to two lines.
            FText(
                text = stringResource(
                    if (isSingleCamera) R.string.room_selection_title_single
                    else R.string.room_selection_title_multiple

                ),
                style = ZalravioTheme.typography.headlineSmall,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2
            )
            VSpacer(24.dp)
            SectionHeader(stringResource(R.string.room_selection_subtitle))
            VSpacer(24.dp)
            // weight(1f) gives the list all the height the other children leave, so the continue
            // button stays at the bottom however long the list is.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // The default room is offered only while every room has an id
                if (rooms.value.all { it.id != null }) {
                    // Special selectable Default Room item
                    item {
                        // all() is true for an empty list, so with no rooms the default room is
                        // still offered.
                        CheckableListItem(
                            defaultRoom.title,
                            isChecked = defaultRoom == selectedRoom.value,
                            onClick = { onRoomSelected(defaultRoom) },
                        )
                    }
                }

                items(rooms.value, key = { it.id.toString() }) { room ->
                    CheckableListItem(
                        room.title,
                        isChecked = room == selectedRoom.value,
                        onClick = { onRoomSelected(room) },
                    )
                }

                // Add room item
                item {
                    // Always placed after every room, so it is the last row of the list.
                    AddButtonListItem(
                        stringResource(R.string.room_selection_add_button),
                        onClick = {
                            onAddRoomClick()
                        }
                    )
                }
            }
            VSpacer()
            // Continue button
            FButtonWide(
                stringResource(R.string.room_selection_continue_button),
                enabled = selectedRoom.value != null,
                onClick = {
                    if (selectedRoom.value != null) {
                        // Checks selectedRoom again at click time, matching the enabled flag, so
                        // onContinueClick only runs while a room is selected.
                        onContinueClick()
                    }
                }
            )
            VSpacer()
        }
    }
}
