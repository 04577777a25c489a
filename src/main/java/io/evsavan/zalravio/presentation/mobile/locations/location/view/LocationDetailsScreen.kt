/*
 * Shows one location and its rooms, and lets the user rename the location, add rooms, reorder them
 * by dragging, select and delete rooms, or delete the whole location. Content gets a view model
 * built for locationId, collects its state, and draws a Scaffold. The top bar and list switch
 * between a normal layout and a selection layout according to state.selectionMode. Remembered
 * local flags open the dropdown menus and the two confirmation dialogs, and the actions go either
 * to model methods or to navigator pushes and pops. ListItem gets the screen model the same way to
 * read the selection state for each row.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.locations.model.RoomUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.camera.view.DefaultCameraListScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.RoomDetailsScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation.RoomCreationDefaultScreen
import io.evsavan.zalravio.ui.component.CheckableTwoLineListItem
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.component.DeleteButtonListItem
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.ListSection
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.component.MenuItem
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.component.reorderable.column.ReorderableItem
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.component.reorderable.column.rememberDragDropState
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.compose.collectAsState

/**
 * A data class, so two instances with the same locationId are equal.
 */
data class LocationDetailsScreen(val locationId: String) : UniqueScreen() {

    companion object {
        /**
         * These keys identify menu items; the onItemClick handlers in Content match on them to
         * decide what to do, and the strings are never shown to the user.
         */
        private const val ADD_ROOM_KEY = "addRoom"
        private const val EDIT_ROOMS_KEY = "editRooms"
        private const val DELETE_ROOMS_KEY = "remove"
        private const val DELETE_LOCATION_KEY = "deleteLocation"
    }

    @Composable
    override fun Content() {
        // The context is needed because the remember block below is not composable, so
        // stringResource cannot be called there; getString resolves the menu titles instead.
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The factory builds the model for this screen's locationId, and getScreenModel scopes it
        // to this screen.
        val model = getScreenModel<LocationDetailsViewModel, LocationDetailsViewModel.Factory> { factory ->
            factory.create(locationId)
        }
        // Delegating with by makes Content recompose whenever the model publishes a new State.
        val state by model.collectAsState()
        // The drag state and the LazyColumn share this list state, so the from and to indices are
        // lazy-list positions. For example, dragging from lazy index 1 to index 3 reports room 0
        // moving to room 2.
        val lazyListState = rememberLazyListState()
        // The first lazy item is the header, so room positions are shifted by one
        val reorderableLazyColumnState =
            rememberDragDropState(lazyListState) { from, to ->
                model.onPositionChanged(from - 1, to - 1)
            }
        // Controls whether the overflow dropdown is open in normal mode.
        val showContextMenu = remember { mutableStateOf(false) }

        // Controls whether the dropdown is open in selection mode; its only item is room deletion.
        val showEditingMenu = remember { mutableStateOf(false) }

        // Set by the menu or the delete-location row, and cleared when the dialog is dismissed.
        val showDeleteLocationConfirmationDialog = remember { mutableStateOf(false) }

        // Set only from the editing menu, so this dialog can only open while selection mode is on.
        val showDeleteRoomsConfirmationDialog = remember { mutableStateOf(false) }

        // With no keys, the list is built once for the life of this composition, and the titles
        // are read at that time.
        val mainContextMenuItems = remember { persistentListOf(
            MenuItem(key = ADD_ROOM_KEY, title = context.getString(R.string.location_details_add_room_button)),
            MenuItem(key = EDIT_ROOMS_KEY, title = context.getString(R.string.location_details_edit_rooms_button)),
            MenuItem(key = DELETE_LOCATION_KEY, title = context.getString(R.string.location_details_delete_location_button)),
        ) }

        // Keyed on selectedRooms, so the list is rebuilt each time the selection changes. The
        // delete item is enabled only when at least one room is selected: with an empty selection
        // it appears but is disabled.
        val editingMenuItems = remember(state.selectedRooms) { mutableStateOf(
            persistentListOf<MenuItem>(
                MenuItem(
                    key = DELETE_ROOMS_KEY,
                    title = context.getString(R.string.location_details_delete_rooms_button),
                    enabled = state.selectedRooms.isNotEmpty()
                )
            )
        ) }


        // System back follows the same rule as the top bar back arrow: it first leaves selection
        // mode, and only a second press pops the screen.
        BackHandler { onBackClick(model, navigator, state) }

        // When this content leaves composition, the model is reset to normal mode, so a selection
        // does not survive leaving the screen.
        DisposableEffect(model) {
            onDispose { model.switchToNormalMode() }
        }

        // Confirming deletes the location and leaves the screen in one step. Dismissing only hides
        // the dialog.
        FAlertDialog(
            show = showDeleteLocationConfirmationDialog.value,
            title = stringResource(id = R.string.location_details_delete_location_dialog_title),
            message = stringResource(id = R.string.location_details_delete_location_dialog_message),
            confirmButtonTitle = stringResource(id = R.string.location_details_delete_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = { onDeleteLocationClick(model, navigator) },
            onDismiss = { showDeleteLocationConfirmationDialog.value = false }
        )

        // The title uses a plural form chosen by the number of selected rooms. Confirming asks the
        // model to delete every room in the current selection.
        FAlertDialog(
            show = showDeleteRoomsConfirmationDialog.value,
            title = pluralStringResource(
                id = R.plurals.room_list_delete_dialog_title,
                count = state.selectedRooms.size
            ),
            message = stringResource(id = R.string.location_details_delete_rooms_dialog_message),
            confirmButtonTitle = stringResource(id = R.string.location_details_delete_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = { model.deleteSelectedRooms() },
            onDismiss = { showDeleteRoomsConfirmationDialog.value = false }
        )

        // isInActionMode swaps the title and actions for the contextual ones while selection mode
        // is on.
        Scaffold(
            topBar = {
                ContextualTopAppBar(
                    title = state.location?.title ?: "",
                    contextTitle = pluralStringResource(
                        id = R.plurals.location_details_room_selection_title,
                        count = state.selectedRooms.size, state.selectedRooms.size),
                    isInActionMode = state.selectionMode,
                    onBackClick = { onBackClick(model, navigator, state) },
                    onStopActionMode = { model.switchToNormalMode() },
                    actions = {
                        MenuButtonWithDropdown(
                            dropdownExpanded = showContextMenu.value,
                            onButtonClick = { showContextMenu.value = true },
                            onDismissDropdownRequest = { showContextMenu.value = false },
                            dropdownItems = mainContextMenuItems,
                            onItemClick = { menuItem ->
                                when(menuItem.key) {
                                    // Deleting the location only opens the confirmation dialog;
                                    // nothing is deleted until the user confirms.
                                    DELETE_LOCATION_KEY -> showDeleteLocationConfirmationDialog.value = true
                                    // Adds a room the same way as the add-room button at the
                                    // bottom of the list.
                                    ADD_ROOM_KEY -> { onAddRoomClick(navigator, this@LocationDetailsScreen) }
                                    // Turns on selection mode, which hides the header, the
                                    // add-room block and the delete row, and shows the checkable
                                    // rows.
                                    EDIT_ROOMS_KEY -> model.switchToSelectionMode()
                                }
                                showContextMenu.value = false
                            }
                        )
                    },
                    contextActions = {
                        MenuButtonWithDropdown(
                            dropdownExpanded = showEditingMenu.value,
                            onButtonClick = { showEditingMenu.value = true },
                            onDismissDropdownRequest = { showEditingMenu.value = false },
                            dropdownItems = editingMenuItems.value,
                            onItemClick = { menuItem ->
                                when(menuItem.key) {
                                    // Opens the confirmation dialog. The editing menu closes
                                    // whichever item was chosen.
                                    DELETE_ROOMS_KEY ->
                                        showDeleteRoomsConfirmationDialog.value = true
                                }
                                showEditingMenu.value = false
                            }
                        )
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddings ->
            Column (
                modifier = Modifier
                    .padding(paddings)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // dragContainer adds the drag gesture to the whole list, and each room's
                // ReorderableItem reacts to it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .dragContainer(reorderableLazyColumnState),
                    state = lazyListState,
                    contentPadding = PaddingValues(16.dp)
                ) {
                    // The header is always lazy index 0, even when it is collapsed in selection
                    // mode. This keeps the minus-one offset in the drag callback correct at all
                    // times.
                    item {
                        // Collapses the header while selecting, so that only the rooms stay in
                        // view.
                        AnimatedVisibility(
                            visible = !state.selectionMode,
                            enter = expandVertically(),
                            exit = shrinkVertically()
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                ListSection {
                                    // Opens the rename screen for this location.
                                    TwoLineListItem(
                                        title = stringResource(id = R.string.location_name_label),
                                        subtitle = state.location?.title,
                                        trailingIcon = painterResource(id = R.drawable.ic_arrow_right),
                                        trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                                        onClick = { navigator.push(LocationRenamingScreen(this@LocationDetailsScreen.locationId)) }
                                    )
                                }

                                FText(
                                    text = stringResource(id = R.string.location_details_rooms_header),
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                                    style = ZalravioTheme.text.headline,
                                    color = ZalravioTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }

                    // Room rows are emitted only when rooms is non-null and non-empty; otherwise
                    // the list goes straight from the header to the bottom items.
                    state.rooms?.let { rooms ->
                        if (rooms.isNotEmpty()) {
                            // Lazy keys must be unique. The same id string is passed to
                            // ReorderableItem so the drag state can match a row to its item. A
                            // null id turns into the key "null".
                            itemsIndexed(state.rooms ?: persistentListOf(), key = { _, item -> item.id.toString() } ) { index, room ->
                                ReorderableItem(
                                    reorderableLazyColumnState, key = room.id.toString()) { isDragging ->
                                    val isFirstInList = index == 0
                                    // Marks the last row so it can get rounded bottom corners. For
                                    // example, with three rooms, index 2 is the last one.
                                    val isLastInList = index == (state.rooms ?: persistentListOf()).size - 1
                                    // The rows stay in one rounded group because ListItem gets the
                                    // first and last flags.
                                    ListItem(
                                        isDragging = isDragging,
                                        room = room,
                                        isFirstInList = isFirstInList,
                                        isLastInList = isLastInList
                                    )
                                }
                            }
                        }
                    }

                    // These items exist only in normal mode. In selection mode the last room is
                    // therefore the bottom of the group, which is why ListItem rounds it only
                    // then.
                    if (!state.selectionMode) {
                        item {
                            // When rooms are present, this block continues their group, so its top
                            // corners are square and a divider separates it. With no rooms, all
                            // four corners are rounded.
                            Column(
                                modifier = Modifier
                                    .background(
                                        color = ZalravioTheme.colorScheme.surface,
                                        shape = RoundedCornerShape(
                                            topStart = if (state.rooms?.isNotEmpty() == true) 0.dp else 8.dp,
                                            topEnd = if (state.rooms?.isNotEmpty() == true) 0.dp else 8.dp,
                                            bottomEnd = 8.dp,
                                            bottomStart = 8.dp
                                        )
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                if (state.rooms?.isNotEmpty() == true) {
                                    FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
                                }
                                // Does the same thing as the add-room menu item.
                                FTextButtonWide(
                                    text = stringResource(id = R.string.location_details_add_room_button),
                                    modifier = Modifier.height(56.dp),
                                    icon = R.drawable.ic_add,
                                    color = ZalravioTheme.colorScheme.primary,
                                    onClick = { onAddRoomClick(navigator, this@LocationDetailsScreen) }
                                )
                            }
                        }
                        // Opens the same confirmation dialog as the delete item in the overflow
                        // menu.
                        item {
                            DeleteButtonListItem(
                                title = stringResource(id = R.string.location_details_delete_location_button),
                                modifier = Modifier.padding(vertical = 16.dp),
                                onClick = { showDeleteLocationConfirmationDialog.value = true }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one room row. How it clicks and looks depends on selection mode and on whether the row
     * is being dragged.
     */
    @Composable
    private fun ListItem(
        isDragging: Boolean,
        room: RoomUi,
        isFirstInList: Boolean,
        isLastInList: Boolean
    ) {
        val navigator = LocalNavigator.currentOrThrow
        // Gets the screen model with the same call and factory as Content, so the row can read the
        // selection and change the mode.
        val model = getScreenModel<LocationDetailsViewModel, LocationDetailsViewModel.Factory> { factory ->
            factory.create(locationId)
        }
        val state by model.collectAsState()

        // Raises the row only while it is being dragged and only if it has an id. animateDpAsState
        // moves smoothly between 0 and 16 dp.
        val elevation = if(isDragging && room.id != null) 16.dp else 0.dp
        val animateElevation = animateDpAsState(
            targetValue = elevation,
            label = "room list item"
        )

        // With three cameras, the plural form for 3 is chosen. With zero cameras, a separate
        // string is used instead of a plural.
        val subtitle = if(room.camsCount > 0) {
            pluralStringResource(
                id = R.plurals.location_details_cameras_count,
                room.camsCount,
                room.camsCount
            )
        } else {
            stringResource(R.string.location_details_list_item_no_cameras)
        }

        // The first row always gets rounded top corners. The last row gets rounded bottom corners
        // only in selection mode, because in normal mode the add-room block below provides them. A
        // single room in normal mode gets a top radius of 8 dp and a bottom radius of 0.
        val topRadius = if (isFirstInList) 8.dp else 0.dp
        val bottomRadius = if (isLastInList && state.selectionMode) 8.dp else 0.dp
        val topEndRadius = if (isFirstInList) 8.dp else 0.dp
        val bottomStartRadius = if (isLastInList && state.selectionMode) 8.dp else 0.dp

        // Runs again whenever isDragging changes, but acts only when a drag starts on a row with
        // an id. Starting a drag while selecting ends selection mode, so reordering always happens
        // in normal mode.
        LaunchedEffect(key1 = isDragging) {
            if(isDragging && room.id != null) {
                if(state.selectionMode) {
                    model.switchToNormalMode()
                }
            }
        }

        // The shadow is applied before the background, so the raised shadow follows the row while
        // it is dragged.
        CheckableTwoLineListItem(
            modifier = Modifier
                .shadow(elevation = animateElevation.value)
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(
                        topStart = topRadius,
                        topEnd = topEndRadius,
                        bottomEnd = bottomRadius,
                        bottomStart = bottomStartRadius
                    )
                ),
            title = room.title,
            subtitle = subtitle,
            isInActionMode = state.selectionMode,
            isChecked = state.selectedRooms.contains(room),
            actionTrailingIcon = painterResource(R.drawable.ic_drag_handle),
            trailingIconTint = ZalravioTheme.colorScheme.outlineVariant,
            titleMaxLines = 1,
            onClick = {
                if(state.selectionMode && room.id != null) {
                    // In selection mode, a row with an id is passed to the model's selectItem. A
                    // row without an id falls through to navigation even in selection mode.
                    model.selectItem(room)
                } else {
                    // In normal mode, tapping opens that room's details, or the location's default
                    // camera list if the room has no id.
                    openRoomDetailsScreen(navigator, this@LocationDetailsScreen, room.id)
                }
            }
        )
    }

    /**
     * The top bar back arrow and the system back handler both call this, so back first leaves
     * selection mode and then closes the screen.
     */
    private fun onBackClick(
        model: LocationDetailsViewModel,
        navigator: Navigator,
        state: LocationDetailsViewModel.State) {
        if(state.selectionMode) {
            model.switchToNormalMode()
        } else {
            navigator.pop()
        }
    }

    /**
     * The screen is popped as soon as deletion is requested, without waiting for the model to
     * finish.
     */
    private fun onDeleteLocationClick(model: LocationDetailsViewModel, navigator: Navigator) {
        model.deleteLocation()
        navigator.pop()
    }

    /**
     * The new room is created under this screen's location.
     */
    private fun onAddRoomClick(navigator: Navigator, screen: LocationDetailsScreen) {
        navigator.push(RoomCreationDefaultScreen(screen.locationId))
    }

    /**
     * A null roomId marks a room with no id of its own, and it opens the location's default camera
     * list instead of room details.
     */
    private fun openRoomDetailsScreen(
        navigator: Navigator,
        screen: LocationDetailsScreen,
        roomId: String?
    ) {
        if(roomId != null) {
            navigator.push(RoomDetailsScreen(screen.locationId, roomId))
        } else {
            navigator.push(DefaultCameraListScreen(screen.locationId))
        }
    }
}
