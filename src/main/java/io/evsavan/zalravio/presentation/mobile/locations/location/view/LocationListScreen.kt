/*
 * Shows the user's locations as a drag-reorderable list and reads the locations, the selected
 * items and the selection mode from LocationListViewModel as collected state. The top bar has two
 * menus: a normal one with add and edit entries, and a contextual one with delete, which opens a
 * confirmation dialog before deleteSelected runs. Drag moves go to the view model with the header
 * offset removed, and saveListState runs when the screen leaves composition. Back leaves selection
 * mode first, then pops the navigator, and hides the bottom sheet when pop reports nothing was
 * popped. Entries without an id are drawn but not wrapped as draggable, and clicking one opens a
 * camera list instead of location details.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.camera.view.DefaultCameraListScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation.LocationCreationDefaultScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationListViewModel
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.component.CheckableTwoLineListItem
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.component.MenuItem
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.component.reorderable.column.rememberDragDropState
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Apart from the constant menu keys, all state lives either in the view model or in remember slots
 * inside Content.
 */
class LocationListScreen: UniqueScreen() {

    /**
     * Menu item keys that onItemClick matches against to route a click, so each must stay distinct
     * from the others.
     */
    companion object {
        private const val ADD_LOCATION_KEY = "addLocation"
        private const val EDIT_LOCATIONS_KEY = "editList"
        private const val DELETE_KEY = "delete"
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // ListItem fetches the view model again the same way instead of taking it as a parameter.
        val viewModel = getViewModel<LocationListViewModel>()
        val locationsUi by viewModel.locations.collectAsState()
        val selectedLocations by viewModel.selectedLocations.collectAsState()
        val isInSelectionMode by viewModel.isInSelectionMode.collectAsState()

        // Local UI flags: the normal dropdown, the delete dropdown and the delete confirmation
        // dialog are each shown while their flag is true.
        val menuExpanded = remember { mutableStateOf(false) }
        val deleteMenuExpanded = remember { mutableStateOf(false) }
        val deleteConfirmationDialogVisible = remember { mutableStateOf(false) }

        // Has no remember keys, so the two labels are read through context.getString once and the
        // list is reused on later recompositions.
        val addMenuItem = remember {
            persistentListOf(
                MenuItem(
                    ADD_LOCATION_KEY,
                    context.getString(R.string.location_list_add_button)
                ),
                MenuItem(
                    EDIT_LOCATIONS_KEY,
                    context.getString(R.string.location_list_edit_button)
                )
            )
        }

        // Keyed on selectedLocations, so the delete item is rebuilt with each selection change and
        // its third argument follows selectedLocations.isNotEmpty(). With zero locations selected
        // it is false, and with one or more it is true.
        val deleteMenuItem = remember(selectedLocations) {
            mutableStateOf(
                persistentListOf(
                    MenuItem(
                        DELETE_KEY,
                        context.getString(R.string.location_list_delete_button),
                        selectedLocations.isNotEmpty()
                    )
                )
            )
        }

        // The LazyColumn and the drag-and-drop state share this list state, which lets drag
        // handling map pointer positions to list positions.
        val listState = rememberLazyListState()

        // The first list item is a header, so list positions are shifted by one.
        val reorderableState = rememberDragDropState(
            listState,
            onMove = { from, to ->
                viewModel.onPositionChanged(from - 1, to - 1)
            }
        )

        // The order matters. Selection mode is left before any navigation, so back never leaves
        // the screen while items are selected. navigator.pop() returns false when the stack cannot
        // pop, and only then is the bottom sheet hidden.
        fun onBackClick() {
            if(isInSelectionMode) {
                viewModel.switchToNormalMode()
            } else if(!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }

        // The dropdown's add entry and the footer button both call this, so both push the same
        // creation screen.
        fun onAddClick() {
            navigator.push(LocationCreationDefaultScreen())
        }

        // Sends the system back gesture through onBackClick, so it follows the same
        // selection-first order as the rest of the screen.
        BackHandler {
            onBackClick()
        }

        // onDispose runs when Content leaves composition or when the viewModel key changes, and it
        // calls saveListState once each time.
        DisposableEffect(viewModel){
            onDispose {
                viewModel.saveListState()
            }
        }

        // The title plural uses selectedLocations.size only to pick the quantity form. The
        // dialog's visibility is set false only in onDismiss, and onConfirm just calls
        // deleteSelected.
        FAlertDialog(
            show = deleteConfirmationDialogVisible.value,
            title = pluralStringResource(R.plurals.location_list_delete_dialog_title, selectedLocations.size),
            message = stringResource(R.string.location_list_delete_dialog_message),
            confirmButtonTitle = stringResource(R.string.location_list_delete_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = { viewModel.deleteSelected() },
            onDismiss = { deleteConfirmationDialogVisible.value = false }
        )

        // ContextualTopAppBar gets both action sets and isInActionMode, and shows the contextual
        // title and contextActions while in selection mode. For 3 selected items, the context
        // title uses 3 both as the plural quantity and as the format argument.
        Scaffold(
            topBar = {
                ContextualTopAppBar(
                    title = stringResource(R.string.location_list_title),
                    contextTitle = pluralStringResource(R.plurals.location_list_action_title, selectedLocations.size, selectedLocations.size),
                    isInActionMode = isInSelectionMode,
                    onBackClick = { viewModel.switchToNormalMode() },
                    actions = {
                        MenuButtonWithDropdown(
                            dropdownExpanded = menuExpanded.value,
                            onButtonClick = { menuExpanded.value = true },
                            onDismissDropdownRequest = { menuExpanded.value = false },
                            dropdownItems = addMenuItem,
                            onItemClick = {
                                when (it.key) {
                                    // Every click also collapses the menu afterward, whichever key
                                    // it carries.
                                    ADD_LOCATION_KEY -> {
                                        onAddClick()
                                    }

                                    // Edit only enters selection mode; it does not select any
                                    // item.
                                    EDIT_LOCATIONS_KEY -> viewModel.switchToSelectionMode()
                                }
                                menuExpanded.value = false
                            }
                        )
                    },
                    contextActions = {
                        MenuButtonWithDropdown(
                            dropdownExpanded = deleteMenuExpanded.value,
                            onButtonClick = {
                                deleteMenuExpanded.value = true
                            },
                            onDismissDropdownRequest = {
                                deleteMenuExpanded.value = false
                            },
                            dropdownItems = deleteMenuItem.value,
                            onItemClick = {
                                if (it.key == DELETE_KEY) {
                                    // Delete only opens the confirmation dialog, and the actual
                                    // deletion waits for onConfirm.
                                    deleteConfirmationDialogVisible.value = true
                                }
                                deleteMenuExpanded.value = false
                            }
                        )
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            content = { padding ->
                LazyColumn(
                    state = listState,
                    modifier = Modifier.padding(padding)
                        .fillMaxSize()
                        .wrapContentWidth()
                        .fillMaxWidthAdaptive()
                        .dragContainer(reorderableState),
                    contentPadding = PaddingValues(16.dp)
                ) {
                    // This spacer is list position 0. That is why the code passes index + 1 to
                    // DraggableItem and subtracts 1 in onMove.
                    item {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // A null or empty list renders one text item instead of the rows.
                    if (!locationsUi.isNullOrEmpty()) {
                        // The key is id.toString(), so an item whose id is null gets the key
                        // "null".
                        itemsIndexed(
                            items = locationsUi ?: persistentListOf(),
                            key = { _, item -> item.id.toString() }
                        ) { index, location ->
                            if (location.id == null) {
                                // Items without an id skip DraggableItem, so their isDragging
                                // argument is fixed to false.
                                ListItem(
                                    location,
                                    false,
                                    isInSelectionMode,
                                    selectedLocations,
                                    isFirstInList = index == 0,
                                    isLastInList = index == locationsUi?.lastIndex
                                )
                            } else {
                                // index + 1 matches the LazyColumn position after the spacer
                                // header: the first location, at index 0, is position 1.
                                DraggableItem(
                                    state = reorderableState,
                                    index = index + 1
                                ) { isDragging ->
                                    ListItem(
                                        location,
                                        isDragging,
                                        isInSelectionMode,
                                        selectedLocations,
                                        isFirstInList = index == 0,
                                        isLastInList = index == locationsUi?.lastIndex
                                    )
                                }
                            }
                        }
                    } else {
                        item {
                            Text(stringResource(R.string.location_list_empty))
                        }
                    }

                    // The footer add button exists only outside selection mode. This is why
                    // ListItem rounds the last row's bottom corners only in selection mode, when
                    // no footer follows it.
                    if (!isInSelectionMode) {
                        item {
                            // With an empty list the footer stands alone as a card with all four
                            // corners rounded. Otherwise it continues the last row's card with
                            // square top corners.
                            Column(
                                modifier = Modifier.background(
                                    color = ZalravioTheme.colorScheme.surface,
                                    shape = RoundedCornerShape(
                                        topStart = if (locationsUi.isNullOrEmpty()) 8.dp else 0.dp,
                                        topEnd = if (locationsUi.isNullOrEmpty()) 8.dp else 0.dp,
                                        bottomEnd = 8.dp,
                                        bottomStart = 8.dp
                                    )
                                ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The divider separates the footer from the rows above, so it
                                // appears only when rows exist.
                                if (!locationsUi.isNullOrEmpty()) FDivider(
                                    color = ZalravioTheme.colorScheme.surfaceContainer
                                )
                                FTextButtonWide(
                                    text = stringResource(R.string.location_list_add_button),
                                    modifier = Modifier
                                        .height(56.dp),
                                    icon = R.drawable.ic_add,
                                    color = ZalravioTheme.colorScheme.primary,
                                    onClick = ::onAddClick
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Builds one row: a subtitle from the room and camera counts, a drag elevation, automatic
     * selection when a drag starts, and click routing to selection or navigation.
     */
    @Composable
    private fun ListItem(
        ui: LocationUi,
        isDragging: Boolean,
        isInSelectionMode: Boolean,
        selectedLocations: ImmutableList<LocationUi>,
        isFirstInList: Boolean,
        isLastInList: Boolean
    ){
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<LocationListViewModel>()

        // A count above zero uses the plural resource with the count as both quantity and
        // argument, and zero uses the "no cameras" string.
        val camsCount = if (ui.camsCount > 0) {
            pluralStringResource(R.plurals.location_list_item_cameras_count, ui.camsCount, ui.camsCount)
        } else {
            stringResource(R.string.location_list_item_no_cameras)
        }

        // Zero rooms gives the "no rooms" string only for items with an id. An item without an id
        // and with zero rooms gets an empty string, which drops that part of the subtitle.
        val roomsCount = if (ui.roomsCount > 0) {
            pluralStringResource(R.plurals.location_list_item_rooms_count, ui.roomsCount, ui.roomsCount)
        } else if (ui.id != null){
            stringResource(R.string.location_list_item_no_rooms)
        } else ""
        // Adds the comma only when both parts are non-empty. For example, 2 rooms and 1 camera
        // give "rooms text, cameras text", while an id-less item with no rooms gives only the
        // camera text.
        val desc = buildString {
            append(roomsCount)
            if (roomsCount.isNotEmpty() && camsCount.isNotEmpty()) append(", ")
            append(camsCount)
        }


        // Animates the shadow up to 16.dp while an item with an id is dragged, and back to 0.dp
        // when the drag ends.
        val elevation = animateDpAsState(
            targetValue = if(isDragging && ui.id != null) 16.dp else 0.dp, label = "location list item"
        )

        // Keyed on isDragging, so this runs each time a drag starts or stops. When a drag starts
        // outside selection mode, the dragged item is passed to selectItem.
        LaunchedEffect(isDragging) {
            if (!isInSelectionMode) {
                if (isDragging && ui.id != null) {
                    viewModel.selectItem(ui)
                }
            }
        }

        // Only the first row gets rounded top corners. The last row gets rounded bottom corners
        // only in selection mode, because otherwise the footer continues the card. An empty desc
        // becomes a null subtitle.
        CheckableTwoLineListItem(
            title = ui.title,

            modifier = Modifier.shadow(elevation = elevation.value)
                .clippedBackground(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(
                        topStart = if(isFirstInList) 8.dp else 0.dp,
                        topEnd = if(isFirstInList) 8.dp else 0.dp,
                        bottomEnd = if(isLastInList && isInSelectionMode) 8.dp else 0.dp,
                        bottomStart = if(isLastInList && isInSelectionMode) 8.dp else 0.dp
                    )
                ),
            subtitle = desc.ifEmpty { null },
            isInActionMode = isInSelectionMode,
            isChecked = remember(selectedLocations, ui) { selectedLocations.contains(ui) },
            trailingIcon = painterResource(id = R.drawable.ic_arrow_right),
            actionTrailingIcon = painterResource(id = R.drawable.ic_drag_handle),
            trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
            onClick = remember(isInSelectionMode) {
                {
                    // In selection mode, only items with an id go to selectItem. An id-less item
                    // still navigates on click in either mode.
                    if(isInSelectionMode && ui.id != null) {
                        viewModel.selectItem(ui)
                    } else {
                        // Passes the nullable id through, and openLocationDetailsScreen decides
                        // which screen to push.
                        openLocationDetailsScreen(navigator, ui.id)
                    }
                }
            }
        )
    }

    /**
     * A non-null id pushes the details screen for that location. A null id pushes
     * DefaultCameraListScreen, which takes no argument.
     */
    private fun openLocationDetailsScreen(navigator: Navigator, id: String?) {
        if (id != null) {
            navigator.push(LocationDetailsScreen(locationId = id))
        } else {
            navigator.push(DefaultCameraListScreen())
        }
    }
}
