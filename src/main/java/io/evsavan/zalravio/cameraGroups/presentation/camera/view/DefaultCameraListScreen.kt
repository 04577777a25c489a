/*
 * Shows a list of cameras, optionally narrowed to one location, with a normal mode and a selection
 * mode. Content gets a view model built from locationId and collects its flows as Compose state:
 * the cameras, the selected ids, the selection flag, and whether any selected camera is the user's
 * own. It hands these to the two top-bar menus and the list body. Item clicks go back to the model
 * through selectItem, and the updated ids then set the menu enablement, the contextual count and
 * the delete wording. Moving opens a location picker with the selected ids. Deleting waits for a
 * confirmation dialog, and the list state is saved when the content leaves composition.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection.RoomCamerasLocationSelectionScreen
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem
import io.evsavan.zalravio.ui.CheckableCameraListItem
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.component.reorderable.column.rememberDragDropState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * As a data class, two instances with the same locationId are equal. A null locationId builds the
 * list without a location.
 */
data class DefaultCameraListScreen(
    val locationId: String? = null
) : UniqueScreen() {

    companion object {
        /**
         * These keys tie each menu item to its action. ContextualMenu and SelectedItemsMenu
         * compare against the same text as string literals, so renaming a key here means changing
         * those literals too.
         */
        private const val DELETE_CAMERAS_KEY = "deleteCameras"
        private const val EDIT_CAMERAS_KEY = "editCameras"
        private const val MOVE_CAMERAS_KEY = "moveCameras"
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives locationId once, when the screen model is first created for this
        // screen. Later recompositions reuse that model.
        val model = getScreenModel<DefaultCameraListViewModel, DefaultCameraListViewModel.Factory> { factory ->
            factory.create(locationId)
        }

        // The value may be null; CameraListBody then shows an empty list instead of failing.
        val cameras by model.cameras.collectAsState()

        var showMenu by remember { mutableStateOf(false) }
        // There are no remember keys, so the title is read from resources once and kept. This menu
        // holds only the edit entry.
        val menuButtons = remember {
            persistentListOf(
                MenuItem(
                    EDIT_CAMERAS_KEY,
                    context.getString(R.string.room_details_edit_cameras_button),
                )
            )
        }

        val selectedCamerasIds by model.selectedCamerasIds.collectAsState()
        val selectionMode by model.isInSelectionMode.collectAsState()
        val areAnyOwnCamerasSelected by model.areAnyOwnCamerasSelected.collectAsState()
        // This is rebuilt only when the selection or the own-camera flag changes. For example,
        // with no ids selected both entries are disabled. With two ids selected, at least one of
        // them the user's own, the delete entry uses the "delete" text; otherwise it uses the
        // "remove" text.
        val selectedItemsMenuButtons by remember(selectedCamerasIds, areAnyOwnCamerasSelected) {
            mutableStateOf(
                persistentListOf(
                    MenuItem(
                        key = MOVE_CAMERAS_KEY,
                        title = context.getString(R.string.default_camera_list_move_cameras_button),
                        enabled = selectedCamerasIds.isNotEmpty()
                    ),
                    MenuItem(
                        key = DELETE_CAMERAS_KEY,
                        title = if (areAnyOwnCamerasSelected) {
                            context.getString(R.string.room_details_delete_cameras_button)
                        } else {
                            context.getString(R.string.room_details_remove_cameras_button)
                        },
                        enabled = selectedCamerasIds.isNotEmpty()
                    ),
                )
            )
        }
        // This is kept apart from showMenu because the two dropdowns belong to different top-bar
        // modes.
        var showSelectedItemsMenu by remember { mutableStateOf(false) }

        // Leaves selection mode first, otherwise closes the screen
        fun onBackClick(
            model: DefaultCameraListViewModel,
            navigator: Navigator,
        ) {
            // This reads the selectionMode value collected in this composition, so one back press
            // only leaves selection mode. A second press pops the screen.
            if (selectionMode) {
                model.switchToNormalMode()
            } else {
                navigator.pop()
            }
        }

        // This receives the ids as collected at the time of the click. The picker screen gets that
        // list and no later selection.
        fun onMoveCamerasClick(
            navigator: Navigator,
            list: ImmutableList<String>
        ) {
            navigator.push(
                RoomCamerasLocationSelectionScreen(
                    list
                )
            )
        }

        // The system back gesture follows the same route as the toolbar back arrow. Without this,
        // back would pop the screen even while cameras are selected.
        BackHandler {
            onBackClick(
                model = model,
                navigator = navigator
            )
        }

        // Keyed on the model, onDispose runs when the screen leaves composition or the model
        // instance changes. The model can then persist the list state, such as the order after
        // drags.
        DisposableEffect(model) {
            onDispose {
                model.saveListState()
            }
        }

        // This is set true only by the delete entry of the selection menu and set false by the
        // dialog's dismiss callback.
        var showDeleteCamerasAlertDialog by remember { mutableStateOf(false) }

        // All three texts follow areAnyOwnCamerasSelected. A single own camera in the selection
        // picks the "delete" wording, while a selection with none picks the "remove" wording.
        // Confirming calls the model's delete for every selected id.
        FAlertDialog(
            show = showDeleteCamerasAlertDialog,
            title = stringResource(
                if (areAnyOwnCamerasSelected) {
                    R.string.room_details_delete_own_cameras_dialog_title
                } else {
                    R.string.room_details_delete_someones_cameras_dialog_title
                }
            ),
            message = stringResource(
                if (areAnyOwnCamerasSelected) {
                    R.string.room_details_delete_own_cameras_dialog_message
                } else {
                    R.string.room_details_delete_someones_cameras_dialog_message
                }
            ),
            confirmButtonTitle = stringResource(
                if (areAnyOwnCamerasSelected) {
                    R.string.room_details_delete_dialog_confirm_button
                } else {
                    R.string.room_details_remove_dialog_confirm_button
                }
            ),
            onDismiss = {
                showDeleteCamerasAlertDialog = false
            },
            onConfirm = {
                model.deleteSelectedCameras()
            }
        )

        // isInActionMode switches the bar between the normal actions and the contextual actions.
        // The contextual title passes the selection size both to pick the plural form and as its
        // format argument, so three selected ids give the plural text filled with 3.
        Scaffold(
            topBar = {
                ContextualTopAppBar(
                    title = stringResource(
                        if (locationId != null) {
                            R.string.default_camera_list_title_no_room
                        } else {
                            R.string.default_camera_list_title_no_location
                        }
                    ),
                    contextTitle = pluralStringResource(
                        R.plurals.room_details_camera_selection_title,
                        selectedCamerasIds.size,
                        selectedCamerasIds.size
                    ),
                    onBackClick = {
                        onBackClick(
                            model = model,
                            navigator = navigator
                        )
                    },
                    isInActionMode = selectionMode,
                    onStopActionMode = { model.switchToNormalMode() },
                    actions = {
                        ContextualMenu(
                            menuButtons = menuButtons,
                            showMenu = showMenu,
                            onShowMenuChange = { showMenu = it },
                            model = model
                        )
                    },
                    contextActions = {
                        SelectedItemsMenu(
                            showSelectedItemsMenu = showSelectedItemsMenu,
                            onShowSelectedItemsMenuChange = { showSelectedItemsMenu = it },
                            selectedItemsMenuButtons = selectedItemsMenuButtons,
                            onMoveCamerasClick = { onMoveCamerasClick(navigator, selectedCamerasIds) },
                            onDeleteCamerasClick = { showDeleteCamerasAlertDialog = true }
                        )
                    }
                )
            },
        ) { paddingValues ->
            CameraListBody(
                cameras = cameras,
                model = model,
                selectionMode = selectionMode,
                selectedItemsIds = selectedCamerasIds,
                paddingValues = paddingValues
            )
        }
    }

}

/**
 * The normal-mode menu: "editCameras" switches the list to selection mode; any pick closes it.
 */
@Composable
private fun ContextualMenu(
    menuButtons: ImmutableList<MenuItem>,
    showMenu: Boolean,
    onShowMenuChange: (Boolean) -> Unit,
    model: DefaultCameraListViewModel,
) {
    // Only the item whose key matches the edit text changes mode. Every click also closes the
    // dropdown, so it never stays open after a choice.
    MenuButtonWithDropdown(
        onButtonClick = { onShowMenuChange(true) },
        dropdownExpanded = showMenu,
        onDismissDropdownRequest = { onShowMenuChange(false) },
        dropdownItems = menuButtons,
        onItemClick = { menuItem ->
            if (menuItem.key == "editCameras") model.switchToSelectionMode()
            onShowMenuChange(false)
        }
    )
}

/**
 * The selection-mode menu: "moveCameras" moves the selection, "deleteCameras" asks to confirm the
 * delete; any pick closes it.
 */
@Composable
private fun SelectedItemsMenu(
    showSelectedItemsMenu: Boolean,
    onShowSelectedItemsMenuChange: (Boolean) -> Unit,
    selectedItemsMenuButtons: ImmutableList<MenuItem>,
    onMoveCamerasClick: () -> Unit,
    onDeleteCamerasClick: () -> Unit,
) {
    // Unknown keys fall through the when without an action. The dropdown is still closed
    // afterwards. Moving and deleting are handed to the caller's lambdas.
    MenuButtonWithDropdown(
        onButtonClick = { onShowSelectedItemsMenuChange(true) },
        dropdownExpanded = showSelectedItemsMenu,
        onDismissDropdownRequest = { onShowSelectedItemsMenuChange(false) },
        dropdownItems = selectedItemsMenuButtons,
        onItemClick = { menuItem ->
            when (menuItem.key) {
                "moveCameras" -> onMoveCamerasClick()
                "deleteCameras" -> onDeleteCamerasClick()
            }
            onShowSelectedItemsMenuChange(false)
        }
    )
}

/**
 * The cameras as a list reordered by long-press drag; in selection mode a click checks a camera.
 */
@Composable
private fun CameraListBody(
    cameras: ImmutableList<CameraUi>?,
    model: DefaultCameraListViewModel,
    selectionMode: Boolean,
    selectedItemsIds: ImmutableList<String>,
    paddingValues: PaddingValues,
) {
    // The same LazyListState feeds both the drag logic and the column, so drag offsets match what
    // is actually scrolled on screen.
    val lazyListState = rememberLazyListState()
    // from and to are indexes into the shown list, passed as they are to the model. The model
    // reorders cameras, and the new order comes back through the cameras flow.
    val dragDropState = rememberDragDropState(lazyListState) { from, to ->
        model.onCameraPositionChanged(from, to)
    }
    LazyColumn(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .dragContainer(dragDropState),
        state = lazyListState,
    ) {
        // Keying on camera.id keeps each row's state attached to its camera while rows move. Ids
        // must be unique because LazyColumn rejects duplicate keys. A null list renders as an
        // empty list.
        itemsIndexed(items = cameras ?: persistentListOf(), key = { _, camera -> camera.id }) { index, camera ->
            DraggableItem(dragDropState, index) {
                // The checked state is a contains lookup on the selected ids. Outside selection
                // mode, clicks are ignored, so rows respond only to drag there.
                CheckableCameraListItem(
                    camera = camera,
                    isInActionMode = selectionMode,
                    isChecked = selectedItemsIds.contains(camera.id),
                    onClick = { if (selectionMode) model.selectItem(camera.id) }
                )
            }
        }
    }
}
