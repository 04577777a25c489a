/*
 * Shows one room's cameras and lets the user reorder them, select them, and act on the selection.
 * RoomDetailsViewModel owns the room, its cameras, the selected ids and the mode, and exposes them
 * as flows that are collected here as Compose state. Each user action either calls a model method
 * or pushes or pops a screen on the Voyager navigator. Locally remembered flags only decide which
 * dropdown or dialog is open. The screen has two modes: a normal mode with room actions, and a
 * selection mode with actions on the selected cameras, and the back and close buttons leave
 * selection mode before they leave the screen.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.camera.view.RoomCamerasAdditionScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection.RoomCamerasLocationSelectionScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.FCamerasPreviewSection
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.FIconButton
import io.evsavan.zalravio.ui.FLazyColumn
import io.evsavan.zalravio.ui.component.FTextFieldDialog
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.MenuItem
import io.evsavan.zalravio.ui.component.reorderable.column.rememberDragDropState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Both ids go to the view model factory, and they go on unchanged to the camera-addition screen,
 * so this screen always works on a single room.
 */
data class RoomDetailsScreen(
    val locationId: String,
    val roomId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The Hilt factory gets both ids, so the model is built for this room; getScreenModel
        // keeps the same instance across recompositions of this screen.
        val model = getScreenModel<RoomDetailsViewModel, RoomDetailsViewModel.Factory> {
            it.create(locationId, roomId)
        }
        val room by model.room.collectAsState()
        val cameras by model.cameras.collectAsState()
        val lazyListState = rememberLazyListState()
        // Drag-and-drop reports a source and target position, and the model applies them to its
        // camera order; the list shown here follows only what the model then emits in cameras.
        val dragDropState = rememberDragDropState(lazyListState) { from, to ->
            model.onCameraPositionChanged(from, to)
        }
        val selectedIds by model.selectedCamerasIds.collectAsState()
        val isInSelectionMode by model.isInSelectionMode.collectAsState()
        val areAnyOwnCamerasSelected by model.areAnyOwnCamerasSelected.collectAsState()
        // These flags live only in this composition and start false again whenever the screen
        // re-enters composition.
        var isMenuVisible by remember { mutableStateOf(false) }
        var isSelectionMenuVisible by remember { mutableStateOf(false) }
        var isDeleteRoomDialogVisible by remember { mutableStateOf(false) }
        var isDeleteCamerasDialogVisible by remember { mutableStateOf(false) }
        var isRenameDialogVisible by remember { mutableStateOf(false) }
        // Keyed on nothing, so the labels are read from resources once per composition and do not
        // refresh on recomposition.
        val roomMenuItems = remember {
            persistentListOf(
                MenuItem(ADD_CAMERAS_KEY, context.getString(R.string.room_details_add_cameras_button)),
                MenuItem(EDIT_CAMERAS_KEY, context.getString(R.string.room_details_edit_cameras_button)),
                MenuItem(DELETE_ROOM_KEY, context.getString(R.string.room_details_delete_room_button)),
            )
        }
        // Actions are enabled only while something is selected; own cameras are deleted, others only removed
        val selectionMenuItems by remember(selectedIds, areAnyOwnCamerasSelected) {
            // Rebuilt whenever the selection or its ownership changes; for example, with nothing
            // selected both items get false as their third argument, and with one own camera
            // selected the second item reads as delete.
            mutableStateOf(
                persistentListOf(
                    MenuItem(
                        MOVE_CAMERAS_KEY,
                        context.getString(R.string.room_details_move_cameras_button),
                        selectedIds.isNotEmpty(),
                    ),
                    MenuItem(
                        DELETE_CAMERAS_KEY,
                        context.getString(
                            if (areAnyOwnCamerasSelected) R.string.room_details_delete_cameras_button
                            else R.string.room_details_remove_cameras_button
                        ),
                        selectedIds.isNotEmpty(),
                    ),
                )
            )
        }

        // The first back in selection mode only clears the selection mode, and a second back pops
        // the screen.
        fun onBackClick() {
            if (isInSelectionMode) {
                model.switchToNormalMode()
            } else {
                navigator.pop()
            }
        }

        // The screen pops right after asking for the deletion and does not wait for any result
        // from deleteRoom.
        fun onDeleteRoomClick() {
            model.deleteRoom()
            navigator.pop()
        }

        // The receiving screen gets only the camera ids, not this room's ids.
        fun onMoveCamerasClick(list: ImmutableList<String>) {
            navigator.push(RoomCamerasLocationSelectionScreen(list))
        }

        fun onAddCamerasClick() {
            navigator.push(RoomCamerasAdditionScreen(locationId, roomId))
        }

        // The system back gesture uses the same two-step rule as the toolbar navigation button.
        BackHandler { onBackClick() }

        // When the screen leaves composition, or the model instance changes, the model is reset to
        // normal mode, so selection mode does not carry over to the next time the screen is shown.
        DisposableEffect(model) {
            onDispose {
                model.switchToNormalMode()
            }
        }

        // Confirming deletes the room and leaves the screen, so onConfirm does not need to clear
        // the visibility flag.
        FAlertDialog(
            isDeleteRoomDialogVisible,
            stringResource(R.string.room_details_delete_room_dialog_title),
            stringResource(R.string.room_details_delete_room_dialog_message),
            stringResource(R.string.room_details_delete_dialog_confirm_button),
            onConfirm = { onDeleteRoomClick() },
            onDismiss = { isDeleteRoomDialogVisible = false },
        )

        // Title, message and confirm label all switch on areAnyOwnCamerasSelected, so the dialog
        // says delete when any own camera is in the selection and remove when none is; confirming
        // acts on whatever the model currently holds as selected.
        FAlertDialog(
            isDeleteCamerasDialogVisible,
            stringResource(
                if (areAnyOwnCamerasSelected) R.string.room_details_delete_own_cameras_dialog_title
                else R.string.room_details_delete_someones_cameras_dialog_title
            ),
            stringResource(
                if (areAnyOwnCamerasSelected) R.string.room_details_delete_own_cameras_dialog_message
                else R.string.room_details_delete_someones_cameras_dialog_message
            ),
            onConfirm = { model.deleteSelectedCameras() },
            confirmButtonTitle = stringResource(
                if (areAnyOwnCamerasSelected) R.string.room_details_delete_dialog_confirm_button
                else R.string.room_details_remove_dialog_confirm_button
            ),
            onDismiss = { isDeleteCamerasDialogVisible = false },
        )

        // The dialog is prefilled with the current title, which is null until the room has loaded,
        // and confirming hands the entered text to saveTitle.
        FTextFieldDialog(
            isRenameDialogVisible,
            stringResource(R.string.room_details_name_title),
            room?.title,
            onConfirm = { model.saveTitle(it) },
            onDismiss = { isRenameDialogVisible = false },
        )

        // The app-bar title is the room title, or empty before it loads, plus the selected count;
        // for example, three selected cameras in a room named Kitchen give "Kitchen (3)", and no
        // selection adds no suffix.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = room?.title.orEmpty()
                        .plus(if (selectedIds.isEmpty()) "" else " (${selectedIds.size})"),
                    actions = {
                        if (isInSelectionMode) {
                            // In selection mode this dropdown replaces all the normal-mode
                            // actions.
                            MenuButtonWithDropdown(
                                dropdownItems = selectionMenuItems,
                                onButtonClick = { isSelectionMenuVisible = !isSelectionMenuVisible },
                                dropdownExpanded = isSelectionMenuVisible,
                                onDismissDropdownRequest = { isSelectionMenuVisible = false },
                                onItemClick = {
                                    when (it.key) {
                                        // The current selectedIds snapshot is passed as it is, so
                                        // an empty selection would push the screen with an empty
                                        // list if the item were clicked.
                                        MOVE_CAMERAS_KEY -> {
                                            onMoveCamerasClick(selectedIds)
                                        }

                                        // Deletion is not done here; it only opens the
                                        // confirmation dialog, which calls the model.
                                        DELETE_CAMERAS_KEY -> {
                                            isDeleteCamerasDialogVisible = true
                                        }
                                    }
                                },
                            )
                        } else {
                            // This edit icon does the same thing as the EDIT_CAMERAS_KEY menu
                            // entry.
                            FIconButton(
                                painterResource(R.drawable.ic_edit),
                                onClick = { model.switchToSelectionMode() },
                            )
                            // This add icon does the same thing as the ADD_CAMERAS_KEY menu entry.
                            FIconButton(
                                painterResource(R.drawable.ic_add),
                                onClick = { onAddCamerasClick() },
                            )
                            MenuButtonWithDropdown(
                                dropdownItems = roomMenuItems,
                                onButtonClick = { isMenuVisible = !isMenuVisible },
                                dropdownExpanded = isMenuVisible,
                                onDismissDropdownRequest = { isMenuVisible = false },
                                onItemClick = {
                                    when (it.key) {
                                        ADD_CAMERAS_KEY -> {
                                            onAddCamerasClick()
                                        }

                                        EDIT_CAMERAS_KEY -> {
                                            model.switchToSelectionMode()
                                        }

                                        // Like camera deletion, room deletion only opens its
                                        // dialog at this point.
                                        DELETE_ROOM_KEY -> {
                                            isDeleteRoomDialogVisible = true
                                        }
                                    }
                                },
                            )
                        }
                    },
                    onBackClick = { if (isInSelectionMode) model.switchToNormalMode() else navigator.pop() },
                    navIcon = painterResource(if (isInSelectionMode) R.drawable.ic_close else R.drawable.ic_back),
                )
            },
        ) { paddingValues ->
            FLazyColumn(
                isInSelectionMode = isInSelectionMode,
                header = {
                    room?.let { room ->
                        FCamerasPreviewSection(
                            title = room.title,
                            onEditRoomNameClick = { isRenameDialogVisible = true },
                        )
                    }
                },
                items = cameras,
                dragDropState = dragDropState,
                lazyListState = lazyListState,
                modifier = Modifier.padding(paddingValues),
                onSelectionChanged = { cameraId: String, _: Boolean ->
                    model.selectItem(cameraId)
                },
                isSelected = { cameraId: String ->
                    selectedIds.contains(cameraId)
                },
            )
        }
    }

    /**
     * onItemClick matches these keys against MenuItem.key, so each key must stay distinct, and a
     * menu item whose key is not listed in its when does nothing.
     */
    companion object {
        private const val ADD_CAMERAS_KEY = "addCameras"
        private const val DELETE_CAMERAS_KEY = "deleteCameras"
        private const val DELETE_ROOM_KEY = "deleteRoom"
        private const val EDIT_CAMERAS_KEY = "editCameras"
        private const val MOVE_CAMERAS_KEY = "moveCameras"
    }
}
