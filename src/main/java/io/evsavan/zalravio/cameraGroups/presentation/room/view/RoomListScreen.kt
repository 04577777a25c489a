/*
 * Shows the rooms as a list that can be reordered by long-press drag and has a multi-select mode
 * for removing rooms. The view model supplies the room list and the selection. The screen keeps
 * its own copy of the list, so a drag reorders only that copy, and it holds its own flags for
 * selection mode, the overflow menu and the delete dialog. Long-pressing a room starts selection
 * mode and selects it. The menu's remove item opens a confirmation dialog, whose confirm button
 * calls onDeleteClick, and leaving selection mode clears the view model's selection.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomListViewModel
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import io.evsavan.zalravio.ui.FabAdd
import io.evsavan.zalravio.ui.MainContextualTopAppBar
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState

/**
 * All callbacks default to no-ops. onDeleteClick takes no arguments, so the screen passes the
 * chosen rooms to no one itself.
 */
@Composable
fun RoomListScreen(
    viewModel: RoomListViewModel,
    onBackPressed: () -> Unit = {},
    onAddClick: () -> Unit = {},
    onRoomClick: (String) -> Unit = {},
    onDeleteClick: () -> Unit = {}
) {
    val context = LocalContext.current
    val savedRooms = viewModel.rooms.collectAsState()
    // The copy is set only once, from the first collected value. After that, new values reach it
    // only through the effect below.
    val rooms = remember { mutableStateOf(savedRooms.value) }
    // Take the saved list only when its size changes, so a local reorder is kept
    LaunchedEffect(key1 = savedRooms.value) {
        // Say the view model sends five rooms with one renamed: the sizes match, so the old copy
        // stays on screen. If a removal takes five rooms down to three, the copy is replaced,
        // order included.
        if (rooms.value?.size != savedRooms.value?.size) {
            rooms.value = savedRooms.value
        }
    }
    // The library's listState is also the LazyColumn's state. The items and ReorderableItem use
    // the same id string as key, so the dragged row keeps its identity.
    val reorderableLazyListState = rememberReorderableLazyListState(
        onMove = { from, to ->
            rooms.value = rooms.value?.toMutableList()?.apply {
                // Example, moving from 0 to 2 in [A, B, C]: removeAt(0) returns A and leaves [B,
                // C], then add(2, A) gives [B, C, A]. A null list stays null.
                add(to.index, removeAt(from.index))
            }
        }
    )

    val selectedRooms = viewModel.selectedRooms.collectAsState()
    // Selection mode lives here, apart from the set of selected rooms that the view model keeps.
    val selectionMode = remember { mutableStateOf(false) }
    val showSelectedItemsMenu = remember { mutableStateOf(false) }
    val showDeleteAlertDialog = remember { mutableStateOf(false) }
    // This is read during composition because the menu item's onClick is not composable and cannot
    // call stringResource.
    val removeButtonString = stringResource(id = R.string.remove)
    // This also runs on first composition, while the mode is false, so any leftover selection is
    // cleared. It runs again each time the mode turns false, for example from the top bar's clear
    // action.
    LaunchedEffect(key1 = selectionMode.value, block = {
        if (!selectionMode.value) {
            viewModel.clearSelection()
        }
    })
    // This flag is set only from the menu, and only when at least one room is selected.
    if (showDeleteAlertDialog.value) {
        // Confirm calls onDeleteClick before hiding the dialog. Cancel and an outside dismiss only
        // hide it.
        AlertDialog(
            onDismissRequest = {
                showDeleteAlertDialog.value = false
            },
            confirmButton = {
                TextButton(onClick = {
                    onDeleteClick()
                    showDeleteAlertDialog.value = false
                }) {
                    Text(stringResource(id = R.string.remove))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showDeleteAlertDialog.value = false
                }) {
                    Text(stringResource(id = R.string.cancel))
                }
            },
            title = {
                Text(stringResource(id = R.string.rooms_remove_rooms_dialog_title))
            }
        )
    }

    // The subtitle shows how many rooms are selected, and clearMode switches the top bar to its
    // selection look.
    Scaffold(
        topBar = {
            MainContextualTopAppBar(
                title = stringResource(id = R.string.rooms_screen_title),
                subtitle = stringResource(
                    id = R.string.locations_selected_count,
                    selectedRooms.value.size
                ),
                onBackPressed = onBackPressed,
                clearMode = selectionMode.value,
                clearSelectionClick = {
                    selectionMode.value = false
                },
                topBarActions = {
                    IconButton(onClick = { showSelectedItemsMenu.value = true }) {
                        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = showSelectedItemsMenu.value,
                        onDismissRequest = { showSelectedItemsMenu.value = false }
                    ) {
                        DropdownMenuItem(
                            text = { Text(removeButtonString) },
                            onClick = {
                                showSelectedItemsMenu.value = false
                                if (selectedRooms.value.isEmpty()) {
                                    // With nothing selected, a short toast appears instead of the
                                    // confirmation dialog.
                                    Toast.makeText(context, removeButtonString, Toast.LENGTH_SHORT).show()
                                } else {
                                    showDeleteAlertDialog.value = true
                                }
                            }
                        )
                    }
                }
            )
        },
        floatingActionButton = {
            if (!selectionMode.value) {
                // The add button is hidden while selection mode is on.
                FabAdd(onClick = onAddClick)
            }
        },
        content = { paddingValues ->
            LazyColumn(
                state = reorderableLazyListState.listState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .reorderable(reorderableLazyListState),
                content = {
                    items(rooms.value.orEmpty(), key = { it.id.toString() }) { room: RoomDashboardUi ->
                        ReorderableItem(reorderableLazyListState, key = room.id.toString()) { isDragging ->
                            RoomItem(
                                room = room,
                                selectionMode = selectionMode.value,
                                isSelected = selectedRooms.value.contains(room),
                                isDragging = isDragging,
                                modifier = Modifier.detectReorderAfterLongPress(reorderableLazyListState),
                                onClick = {
                                    if (selectionMode.value) {
                                        // Whether a row shows as selected comes from
                                        // contains(room), so it depends on how RoomDashboardUi
                                        // defines equality.
                                        viewModel.selectItem(room)
                                    } else {
                                        // Outside selection mode, a tap opens the room by its id.
                                        // A room with a null id does nothing.
                                        room.id?.let(onRoomClick)
                                    }
                                },
                                onLongClick = {
                                    selectionMode.value = true
                                    viewModel.selectItem(room)
                                }
                            )
                        }
                    }
                }
            )
        }
    )
}
