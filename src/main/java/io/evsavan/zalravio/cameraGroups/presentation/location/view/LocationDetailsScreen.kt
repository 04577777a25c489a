/*
 * Shows one location and its rooms in a drag-reorderable list, with a top-bar menu to add a room,
 * enter selection mode or delete the location, and a title field that opens a rename dialog.
 * Content gets a LocationDetailsViewModel built for locationId, collects its location, rooms,
 * selection and mode flows as state, and passes reorders, selection, deletion and renaming back to
 * it. Dialog and menu visibility live in local remembered flags rather than in the view model.
 * Navigation uses the parent navigator, pushing room, default-camera-list or room-creation screens
 * and popping on back or after deletion. In selection mode a selection bar replaces the app bar,
 * the title field is hidden and back only leaves that mode.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.camera.view.DefaultCameraListScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.view.RoomDetailsScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation.RoomCreationDefaultScreen
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.ui.AddButtonListItem
import io.evsavan.zalravio.ui.CheckableTwoLineListItem
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.FDivider
import io.evsavan.zalravio.ui.FIconButton
import io.evsavan.zalravio.ui.FMenu
import io.evsavan.zalravio.ui.FSubtitleTextField
import io.evsavan.zalravio.ui.component.FTextFieldDialog
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.MenuItem
import io.evsavan.zalravio.ui.SelectionTopBar
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableListState
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.component.reorderable.column.rememberDragDropState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * As a data class, two instances with the same locationId compare equal.
 */
data class LocationDetailsScreen(val locationId: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // currentOrThrow throws if no Voyager navigator is provided above this screen.
        val parentNavigator = LocalNavigator.currentOrThrow
        // The factory receives locationId, so the view model is bound to this one location.
        val viewModel = getScreenModel<LocationDetailsViewModel, LocationDetailsViewModel.Factory> { factory ->
            factory.create(locationId)
        }
        val location by viewModel.location.collectAsState()

        val rooms by viewModel.rooms.collectAsState()
        // One list state is shared by the drag-and-drop state and the LazyColumn in RoomsList, so
        // drag offsets are measured against the list that is actually scrolled.
        val lazyListState = rememberLazyListState()
        // onMove forwards the from and to indices to the view model, which owns the room order.
        val dragDropState: LazyReorderableListState = rememberDragDropState(
            lazyListState = lazyListState,
            onMove = { from, to -> viewModel.onPositionChanged(from, to) }
        )
        val selectedRooms by viewModel.selectedRooms.collectAsState()
        val isInSelectionMode by viewModel.isInSelectionMode.collectAsState()
        // Plain remember keeps these flags across recompositions but not across a configuration
        // change, so an open menu or dialog closes on rotation.
        var isMenuVisible by remember { mutableStateOf(false) }
        var isRoomMenuVisible by remember { mutableStateOf(false) }
        var isDeleteLocationDialogVisible by remember { mutableStateOf(false) }
        var isDeleteRoomsDialogVisible by remember { mutableStateOf(false) }
        var isRenameDialogVisible by remember { mutableStateOf(false) }

        // Built once with no keys, so titles are read from the context at first composition only.
        val menuItems = remember {
            persistentListOf(
                MenuItem(
                    key = ADD_ROOM_KEY,
                    title = context.getString(R.string.location_details_add_room_button)
                ),
                MenuItem(
                    key = EDIT_ROOMS_KEY,
                    title = context.getString(R.string.location_details_edit_rooms_button)
                ),
                MenuItem(
                    key = DELETE_LOCATION_KEY,
                    title = context.getString(R.string.location_details_delete_location_button)
                )
            )
        }
        // Keyed on selectedRooms, so the item is rebuilt whenever the selection changes: with 0
        // rooms selected the delete entry is disabled, with 2 it is enabled.
        val roomMenuItems by remember(selectedRooms) {
            mutableStateOf(
                persistentListOf(
                    MenuItem(
                        key = DELETE_ROOMS_KEY,
                        title = context.getString(R.string.location_details_delete_rooms_button),
                        enabled = selectedRooms.isNotEmpty()
                    )
                )
            )
        }

        // Shared by the system back gesture and the app bar arrow, so both behave alike: in
        // selection mode the first back only clears the mode and a second one closes the screen.
        fun onBackClick() {
            if (isInSelectionMode) {
                viewModel.switchToNormalMode()
            } else {
                parentNavigator.pop()
            }
        }

        // The screen is popped right after the delete call, without waiting on any result from the
        // view model.
        fun onDeleteLocationClick() {
            viewModel.deleteLocation()
            parentNavigator.pop()
        }

        fun onAddRoomClick() {
            parentNavigator.push(RoomCreationDefaultScreen(locationId))
        }

        // A null room id opens the list of cameras that are not assigned to any room
        fun openRoomDetailsScreen(roomId: String?) {
            if (roomId != null) {
                parentNavigator.push(RoomDetailsScreen(locationId, roomId))
            } else {
                parentNavigator.push(DefaultCameraListScreen(locationId))
            }
        }

        // Routes the system back press through onBackClick instead of letting the navigator pop
        // directly.
        BackHandler(onBack = { onBackClick() })

        // Keyed on the view model, so onDispose runs when this content leaves composition or a
        // different view model instance replaces it.
        DisposableEffect(viewModel) {
            onDispose {
                viewModel.onDispose()
            }
        }

        FAlertDialog(
            show = isDeleteLocationDialogVisible,
            title = stringResource(R.string.location_details_delete_location_dialog_title),
            message = stringResource(R.string.location_details_delete_location_dialog_message),
            confirmButtonTitle = stringResource(R.string.location_details_delete_dialog_confirm_button),
            onConfirm = { onDeleteLocationClick() },
            onDismiss = remember { { isDeleteLocationDialogVisible = false } }
        )

        FAlertDialog(
            show = isDeleteRoomsDialogVisible,
            title = stringResource(R.string.location_details_delete_rooms_dialog_title),
            message = stringResource(R.string.location_details_delete_rooms_dialog_message),
            confirmButtonTitle = stringResource(R.string.location_details_delete_dialog_confirm_button),
            onConfirm = remember {
                {
                    // The view model reads the selection when the dialog is confirmed, not the one
                    // of the first composition, and then leaves selection mode.
                    viewModel.deleteSelectedRooms()
                    viewModel.switchToNormalMode()
                }
            },
            onDismiss = remember { { isDeleteRoomsDialogVisible = false } }
        )

        // initialText is null while the location has not loaded yet.
        FTextFieldDialog(
            show = isRenameDialogVisible,
            title = stringResource(R.string.location_details_name_title),
            initialText = location?.title,
            onConfirm = remember { { value: String -> viewModel.saveTitle(value) } },
            onDismiss = remember { { isRenameDialogVisible = false } }
        )

        Scaffold(
            topBar = {
                Column {
                    if (isInSelectionMode) {
                        // The title joins the selected count and a localized word, for example 3
                        // selected rooms give "3 " followed by that string.
                        SelectionTopBar(
                            title = "${selectedRooms.size} ${stringResource(R.string.location_details_selected)}",
                            onNavigationClick = viewModel::switchToNormalMode,
                            content = {
                                FIconButton(
                                    painterResource(R.drawable.ic_more_vertical_12dp),
                                    contentDescription = "More actions",
                                    onClick = { isRoomMenuVisible = true }
                                )
                                FMenu(
                                    items = roomMenuItems,
                                    isVisible = isRoomMenuVisible,
                                    onItemClick = { id ->
                                        isRoomMenuVisible = false
                                        when (id) {
                                            // This key's value differs from its constant name;
                                            // matching is only against the constant, so the value
                                            // itself does not matter here.
                                            DELETE_ROOMS_KEY -> {
                                                isDeleteRoomsDialogVisible = true
                                            }
                                        }
                                    },
                                    onDismiss = { isRoomMenuVisible = false },
                                    smallItemPadding = true
                                )
                            }
                        )
                    } else {
                        // An unloaded location shows an empty title rather than null.
                        FTopAppBar(
                            title = location?.title.orEmpty(),
                            onBackClick = { onBackClick() },
                            actions = {
                                FIconButton(
                                    painterResource(R.drawable.ic_more_vertical_12dp),
                                    contentDescription = "More actions",
                                    onClick = { isMenuVisible = true }
                                )
                                FMenu(
                                    items = menuItems,
                                    isVisible = isMenuVisible,
                                    onItemClick = { id ->
                                        isMenuVisible = false
                                        when (id) {
                                            DELETE_LOCATION_KEY -> {
                                                isDeleteLocationDialogVisible = true
                                            }

                                            ADD_ROOM_KEY -> {
                                                onAddRoomClick()
                                            }

                                            EDIT_ROOMS_KEY -> {
                                                // Only enters the mode; the view model keeps the
                                                // selection and this screen reacts through
                                                // isInSelectionMode.
                                                viewModel.switchToSelectionMode()
                                            }
                                        }
                                    },
                                    onDismiss = { isMenuVisible = false },
                                    smallItemPadding = true
                                )
                            }
                        )
                    }
                    // The divider sits under whichever bar is showing.
                    FDivider()
                }
            },
            content = { paddingValues ->
                Column(modifier = Modifier.padding(paddingValues)) {
                    // Renaming is offered only outside selection mode.
                    if (!isInSelectionMode) {
                        FSubtitleTextField(
                            text = location?.title.orEmpty(),
                            onClick = { isRenameDialogVisible = true }
                        )
                    }
                    // A null rooms value is treated like an empty list, so the add-room button is
                    // shown while rooms are still null.
                    if (!rooms.isNullOrEmpty()) {
                        RoomsList(
                            rooms = rooms,
                            selectedRooms = selectedRooms,
                            isInSelectionMode = isInSelectionMode,
                            onClick = { roomId -> openRoomDetailsScreen(roomId) },
                            onRoomLongPress = { room -> viewModel.selectItem(room) },
                            dragDropState = dragDropState,
                            lazyListState = lazyListState,
                        )
                    } else {
                        RoomDetailsEmptyContent {
                            onAddRoomClick()
                        }
                    }
                }
            }
        )
    }

    /**
     * These keys tie the MenuItem entries to the branches of the onItemClick handlers above.
     */
    companion object {
        private const val ADD_ROOM_KEY = "addRoom"
        private const val DELETE_LOCATION_KEY = "deleteLocation"
        private const val DELETE_ROOMS_KEY = "remove"
        private const val EDIT_ROOMS_KEY = "editRooms"
    }
}

/**
 * The rooms, reordered by a long-press drag. In selection mode a click checks a room that has an
 * id; otherwise it opens the room (a null id opens the cameras of no room).
 */
@Composable
private fun RoomsList(
    rooms: List<RoomUi>?,
    selectedRooms: ImmutableList<RoomUi>,
    isInSelectionMode: Boolean,
    onClick: (String?) -> Unit,
    onRoomLongPress: (RoomUi) -> Unit,
    dragDropState: LazyReorderableListState,
    lazyListState: LazyListState,
) {
    // dragContainer puts the drag gestures on the whole list, and each row opts in through
    // DraggableItem with its index.
    LazyColumn(
        modifier = Modifier.dragContainer(dragDropState),
        state = lazyListState,
    ) {
        // Keys come from the room id, so a row keeps its composition state while the list is
        // reordered.
        itemsIndexed(items = rooms.orEmpty(), key = { _, room -> room.id.toString() }) { index, room ->
            DraggableItem(dragDropState, index) {
                CheckableTwoLineListItem(
                    title = room.title,
                    subtitle = if (room.camsCount > 0) {
                        // The count is passed both to pick the plural form and as the format
                        // argument; a room with 0 cameras gets no subtitle at all.
                        pluralStringResource(R.plurals.location_details_cameras_count, room.camsCount, room.camsCount)
                    } else null,
                    isInActionMode = isInSelectionMode,
                    isChecked = room in selectedRooms,
                    trailingIcon = painterResource(R.drawable.ic_drag_handle),
                    onClick = {
                        if (isInSelectionMode && room.id != null) onRoomLongPress(room) else onClick(room.id)
                    }
                )
            }
        }
    }
}

/**
 * Shown when the location has no rooms: the button that adds one.
 */
@Composable
private fun RoomDetailsEmptyContent(onAddRoomClick: () -> Unit) {
    // The title reuses the add-room menu string, and the click goes to the same room-creation push
    // as the menu entry.
    AddButtonListItem(
        title = stringResource(R.string.location_details_add_room_button),
        onClick = onAddRoomClick
    )
}

