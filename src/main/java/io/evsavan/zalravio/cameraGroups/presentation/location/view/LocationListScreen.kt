/*
 * Renders the location list as a Compose screen with drag-to-reorder, backed by
 * LocationListViewModel, whose locations, selection and selection-mode flows are collected as
 * state while menu and dialog flags stay local. In normal mode a row tap navigates and the top bar
 * menu offers add or edit; in selection mode a row tap goes to selectItem and the contextual menu
 * offers removal behind a confirmation dialog. Drag moves are reported to the view model as they
 * happen, and saveListState is called once the screen leaves composition. Back presses leave
 * selection mode first, then pop the navigator, then hide the bottom sheet.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.camera.view.DefaultCameraListScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationCreation.LocationCreationDefaultScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationListViewModel
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem
import io.evsavan.zalravio.ui.component.AddButtonListItem
import io.evsavan.zalravio.ui.CheckableTwoLineListItem
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.component.reorderable.column.rememberDragDropState
import kotlinx.collections.immutable.persistentListOf

/**
 * Content holds all UI state wiring; the private helpers below keep the back and navigation
 * decisions out of the composable body.
 */
class LocationListScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val sheetNavigator: FBottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // Obtained through Voyager's Hilt integration, so the same view model instance backs every
        // recomposition of this screen.
        val viewModel = getViewModel<LocationListViewModel>()

        val locations by viewModel.locations.collectAsState()
        val selectedLocations by viewModel.selectedLocations.collectAsState()
        val selectionMode by viewModel.isInSelectionMode.collectAsState()
        // Plain remember flags that drive the two dropdowns and the delete dialog; they are not
        // part of the view model and are lost with the composition.
        var showMenu by remember { mutableStateOf(false) }
        var showSelectedItemsMenu by remember { mutableStateOf(false) }
        var showDeleteAlertDialog by remember { mutableStateOf(false) }

        // Built once with no key, so the titles are read from resources only the first time the
        // screen composes.
        val menuButtons = remember {
            persistentListOf(
                MenuItem(
                    key = ADD_LOCATION_KEY,
                    title = context.getString(R.string.location_list_add_button),
                ),
                MenuItem(
                    key = EDIT_LOCATIONS_KEY,
                    title = context.getString(R.string.location_list_edit_button)
                )
            )
        }

        // Keyed on selectedLocations so Remove is rebuilt whenever the selection changes; with
        // zero selected items it is shown disabled, with one or more it is enabled.
        val selectedItemsMenuButtons = remember(selectedLocations) {
            mutableStateOf(
                persistentListOf(
                    MenuItem(
                        key = REMOVE_KEY,
                        title = context.getString(R.string.location_list_remove_button),
                        enabled = selectedLocations.isNotEmpty()
                    )
                )
            )
        }

        val lazyListState = rememberLazyListState()
        // The drag state shares lazyListState with the LazyColumn below and forwards each pair of
        // positions it reports straight to onPositionChanged.
        val dragDropState = rememberDragDropState(lazyListState) { x, y ->
            viewModel.onPositionChanged(x, y)
        }

        // Reads selectionMode at the time of the press, so the same key either exits selection
        // mode or navigates away.
        BackHandler(
            onBack = { onBackClick(viewModel, navigator, sheetNavigator, selectionMode) }
        )

        // Persist the list order when the screen leaves composition
        DisposableEffect(viewModel) {
            // Runs when the screen leaves composition or the viewModel key changes, after any
            // drags have already reached the view model.
            onDispose {
                viewModel.saveListState()
            }
        }

        // Visibility is driven only by showDeleteAlertDialog; confirming calls deleteSelected on
        // the view model, which acts on its own selection state.
        FAlertDialog(
            show = showDeleteAlertDialog,
            title = stringResource(R.string.location_list_delete_dialog_title),
            message = stringResource(R.string.location_list_delete_dialog_message),
            confirmButtonTitle = stringResource(R.string.location_list_delete_dialog_confirm_button),
            onConfirm = viewModel::deleteSelected,
            onDismiss = { showDeleteAlertDialog = false }
        )

        // ContextualTopAppBar switches between the normal title with actions and the plural count
        // title with contextActions based on selectionMode.
        Scaffold(
            topBar = {
                ContextualTopAppBar(
                    title = stringResource(R.string.location_list_title),
                    contextTitle = pluralStringResource(
                        R.plurals.location_list_action_title,
                        selectedLocations.size,
                        selectedLocations.size
                    ),
                    isInActionMode = selectionMode,
                    onStopActionMode = viewModel::switchToNormalMode,
                    actions = {
                        MenuButtonWithDropdown(
                            onButtonClick = { showMenu = true },
                            dropdownExpanded = showMenu,
                            onDismissDropdownRequest = { showMenu = false },
                            dropdownItems = menuButtons,
                            onItemClick = { menuItem ->
                                when (menuItem.key) {
                                    // Add pushes the creation screen; the menu is closed
                                    // afterwards in either case.
                                    ADD_LOCATION_KEY -> onAddClick(navigator)
                                    // Edit only asks the view model to enter selection mode; the
                                    // bar and rows react through the collected isInSelectionMode
                                    // flow.
                                    EDIT_LOCATIONS_KEY -> viewModel.switchToSelectionMode()
                                }
                                showMenu = false
                            },
                        )
                    },
                    contextActions = {
                        MenuButtonWithDropdown(
                            onButtonClick = { showSelectedItemsMenu = true },
                            dropdownExpanded = showSelectedItemsMenu,
                            onDismissDropdownRequest = { showSelectedItemsMenu = false },
                            dropdownItems = selectedItemsMenuButtons.value,
                            onItemClick = { menuItem ->
                                when (menuItem.key) {
                                    // Remove does not delete directly; it opens the confirmation
                                    // dialog, whose confirm button performs the deletion.
                                    REMOVE_KEY -> showDeleteAlertDialog = true
                                }
                                showSelectedItemsMenu = false
                            },
                        )
                    },
                )
            }
        ) { paddingValues ->
            if (locations != null) {
                // Nothing is drawn in the content area while locations is null; the drag container
                // modifier must sit on the same list that owns lazyListState for hit testing to
                // match items.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .dragContainer(dragDropState),
                    state = lazyListState,
                ) {
                    // An empty list renders no rows and also no add button, because both sit
                    // inside the isNotEmpty branch.
                    locations?.let { items ->
                        if (items.isNotEmpty()) {
                            // Rows are keyed by id text so Compose keeps each row's state attached
                            // to its location while items are reordered.
                            itemsIndexed(
                                items = items,
                                key = { _, item ->
                                    item.id.toString()
                                }
                            ) { index, item ->

                                DraggableItem(
                                    state = dragDropState,
                                    index = index,
                                ) { isDragging ->
                                    val camsCountString = if (item.camsCount > 0) {
                                        // The cameras part is empty when the count is zero, which
                                        // later decides whether a separator is needed.
                                        pluralStringResource(
                                            R.plurals.location_list_item_cameras_count,
                                            item.camsCount,
                                            item.camsCount
                                        )
                                    } else ""
                                    // Rooms come first, followed by the cameras count
                                    val roomsCountString = StringBuilder()
                                    // The rooms part is written first; for example 2 rooms and 3
                                    // cameras yield the rooms text, a comma and space, then the
                                    // cameras text.
                                    if (item.roomsCount > 0) {
                                        roomsCountString.append(
                                            pluralStringResource(
                                                R.plurals.location_list_item_rooms_count,
                                                item.roomsCount,
                                                item.roomsCount
                                            )
                                        )
                                        // The separator is added only when a cameras part follows,
                                        // so 2 rooms and 0 cameras gives just the rooms text with
                                        // no trailing comma.
                                        if (camsCountString.isNotEmpty()) roomsCountString.append(", ")
                                    }

                                    // Only a dragged row with a non-null id is lifted to 16dp; the
                                    // change is animated both when the drag starts and when it
                                    // ends.
                                    val elevation by animateDpAsState(
                                        if (isDragging && item.id != null) 16.dp else 0.dp,
                                        label = "drag list item"
                                    )

                                    // Starting a drag outside selection mode selects the dragged location
                                    LaunchedEffect(isDragging) {
                                        // Keyed on isDragging, so the check runs again each time a
                                        // drag starts or stops; rows without an id are never
                                        // selected this way.
                                        if (!selectionMode && isDragging && item.id != null)
                                            viewModel.selectItem(item)
                                    }

                                    // The subtitle becomes null when both counts are zero, so such
                                    // rows show only the title.
                                    CheckableTwoLineListItem(
                                        title = item.title,
                                        modifier = Modifier
                                            .shadow(elevation)
                                            .background(ZalravioTheme.colorScheme.surface, shape = RoundedCornerShape(4.dp)),
                                        trailingIcon = painterResource(R.drawable.ic_drag_handle),
                                        subtitle = "$roomsCountString$camsCountString".ifEmpty { null },
                                        isInActionMode = selectionMode,
                                        isChecked = selectedLocations.contains(item),
                                        trailingIconTint = ZalravioTheme.colorScheme.outlineVariant,
                                    ) {
                                        // In selection mode a row with an id goes to selectItem;
                                        // otherwise the tap navigates, including a selection-mode
                                        // tap on a row whose id is null.
                                        if (selectionMode && item.id != null) viewModel.selectItem(item)
                                        else openLocationDetailsScreen(navigator, item.id)
                                    }
                                }
                            }

                            // The trailing add row appears only in normal mode and only after at
                            // least one location.
                            if (!selectionMode) {
                                item {
                                    AddButtonListItem(
                                        title = stringResource(R.string.location_list_add_button)
                                    ) { onAddClick(navigator) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Back handling order: leave selection mode if active, else pop this navigator, else hide the
     * enclosing bottom sheet.
     */
    private fun onBackClick(
        model: LocationListViewModel,
        navigator: Navigator,
        sheetNavigator: FBottomSheetNavigator,
        selectionMode: Boolean
    ) {
        if (selectionMode) {
            model.switchToNormalMode()
        } else if (!navigator.pop()) {
            sheetNavigator.hide()
        }
    }

    /**
     * Used by both the top bar Add item and the trailing add row, so both open the same creation
     * screen.
     */
    private fun onAddClick(navigator: Navigator) {
        navigator.push(LocationCreationDefaultScreen())
    }

    /**
     * A location with an id opens its details screen; a null id opens DefaultCameraListScreen
     * instead.
     */
    private fun openLocationDetailsScreen(navigator: Navigator, id: String?) {
        id?.let {
            navigator push LocationDetailsScreen(it)
        }  ?: navigator push DefaultCameraListScreen()
    }

    /**
     * Keys compared in the menu click handlers; each must match the key given to its MenuItem for
     * the click to be routed.
     */
    companion object {
        private const val ADD_LOCATION_KEY = "addLocation"
        private const val EDIT_LOCATIONS_KEY = "editList"
        private const val REMOVE_KEY = "remove"
    }
}
