/*
 * Shows a reorderable list of cameras for one location, or for none when locationId is null,
 * backed by DefaultCameraListViewModel state collected through Orbit. The screen has a normal mode
 * and a selection mode: the overflow menu enters selection mode or selects all, and in selection
 * mode a contextual bar and a bottom bar offer moving the selected ids to
 * RoomCamerasLocationSelectionScreen. Dragging rows reports moves back to the model with indices
 * shifted past the header item. Back, dispose and the contextual bar's stop action all return the
 * model to normal mode.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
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
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.DefaultCameraListViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.RoomCamerasLocationSelectionScreen
import io.evsavan.zalravio.ui.component.CheckableCameraListItem
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.component.MenuItem
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.component.reorderable.column.rememberDragDropState
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Voyager screen whose only argument, locationId, is passed to the model factory; a null id is
 * also what picks the title resource.
 */
data class DefaultCameraListScreen(
    val locationId: String? = null
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The screen model is built by the Hilt factory with this screen's locationId; ListItem
        // looks it up the same way.
        val model: DefaultCameraListViewModel = getScreenModel<DefaultCameraListViewModel, DefaultCameraListViewModel.Factory> {
            it.create(locationId)
        }
        val state = model.collectAsState()
        val isEditMenuExpanded = remember { mutableStateOf(false) }
        val isActionsMenuExpanded = remember { mutableStateOf(false) }

        val cameras = state.value.cameras

        // Recomputed only when the camera list changes; "select all" is enabled only when cameras
        // is non-null and holds at least one item.
        val editMenuItems = remember(cameras) {
            persistentListOf(
                MenuItem(
                    key = EDIT_CAMERAS_KEY,
                    title = context.getString(R.string.room_details_edit_cameras_button)
                ),
                MenuItem(
                    key = SELECT_ALL_KEY,
                    title = context.getString(R.string.camera_list_menu_select_all),
                    enabled = cameras?.isNotEmpty() == true
                ),
            )
        }
        // Selection state comes straight from the model, so the contextual title, the menu and the
        // bottom bar all read the same ids.
        val selectedCamerasIds = state.value.selectedCamerasIds
        // Rebuilt when the selected ids or the cameras change, so the select-all entry follows
        // the current camera list.
        val actionsMenuItems = remember(selectedCamerasIds, cameras) {
            // Move is enabled only once at least one id is selected, so an empty selection can't
            // be pushed to the location picker.
            mutableStateOf(
                persistentListOf(
                    MenuItem(
                        key = MOVE_CAMERAS_KEY,
                        title = context.getString(R.string.default_camera_list_move_cameras_button),
                        enabled = selectedCamerasIds.isNotEmpty()
                    ),
                    MenuItem(
                        key = SELECT_ALL_KEY,
                        title = context.getString(R.string.camera_list_menu_select_all),
                        enabled = cameras?.isNotEmpty() == true
                    )
                )
            )
        }
        val lazyListState = rememberLazyListState()
        // The LazyColumn has the header as item 0, so each drag index is one past the camera
        // index; subtracting 1 maps it back, e.g. a drag from lazy index 1 to 3 calls
        // onCameraPositionChanged(0, 2).
        val dragDropState =
            rememberDragDropState(
                lazyListState = lazyListState,
                onMove = { from, to -> model.onCameraPositionChanged(from - 1, to - 1) }
            )

        // Back first leaves selection mode and only pops the screen when already in normal mode.
        BackHandler { onBackClick(model, navigator, state) }

        // Leaving composition, or getting a different model, resets the model to normal mode so a
        // later visit doesn't reopen with a selection.
        DisposableEffect(model) {
            onDispose { model.switchToNormalMode() }
        }

        Scaffold(
            topBar = {
                ContextualTopAppBar(
                    title = stringResource(
                        if (locationId !=null) R.string.default_camera_list_title_no_room
                        else R.string.default_camera_list_title_no_location
                    ),
                    contextTitle = pluralStringResource(
                        R.plurals.room_details_camera_selection_title,
                        state.value.selectedCamerasIds.size,
                        state.value.selectedCamerasIds.size
                    ),
                    onBackClick = { onBackClick(model, navigator, state) },
                    isInActionMode = state.value.selectionMode,
                    onStopActionMode = { model.switchToNormalMode() },
                    actions = {
                        MenuButtonWithDropdown(
                            onButtonClick = { isEditMenuExpanded.value = true },
                            dropdownExpanded = isEditMenuExpanded.value,
                            onDismissDropdownRequest = { isEditMenuExpanded.value = false },
                            dropdownItems = editMenuItems,
                            onItemClick = { item ->
                                when (item.key) {
                                    // Both menus share SELECT_ALL_KEY, so select-all is handled
                                    // the same way from either mode.
                                    EDIT_CAMERAS_KEY -> model.switchToSelectionMode()
                                    SELECT_ALL_KEY -> model.selectAll()
                                }
                                isEditMenuExpanded.value = false
                            }
                        )

                    },
                    contextActions = {
                        MenuButtonWithDropdown(
                            onButtonClick = { isActionsMenuExpanded.value = true },
                            dropdownExpanded = isActionsMenuExpanded.value,
                            onDismissDropdownRequest = { isActionsMenuExpanded.value = false },
                            dropdownItems = actionsMenuItems.value,
                            onItemClick = { item ->
                                when (item.key) {
                                    // Reads the ids at click time from state, not from the
                                    // remembered menu items.
                                    MOVE_CAMERAS_KEY -> onMoveCamerasClick(navigator, state.value.selectedCamerasIds)
                                    SELECT_ALL_KEY -> model.selectAll()
                                }

                                isActionsMenuExpanded.value = false
                            }
                        )
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
            ) {
                // Only this inner box takes the Scaffold padding; the bottom bar below sits in the
                // outer box and adds the bottom inset itself.
                Box(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .wrapContentWidth()
                        .fillMaxWidthAdaptive(),
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .dragContainer(dragDropState),
                        state = lazyListState,
                        contentPadding = PaddingValues(16.dp)
                    ) {
                        // Header item always occupies lazy index 0, even while hidden, which keeps
                        // the +1 / -1 index shift constant.
                        item {
                            // The header collapses in selection mode and expands back in normal
                            // mode.
                            AnimatedVisibility(
                                visible = !state.value.selectionMode,
                                enter = expandVertically(),
                                exit = shrinkVertically()
                            ) {
                                ComposableSingletonsDefaultCameraListScreen.camerasHeader(this)
                            }
                        }
                        // With a null or empty list only the header item is emitted.
                        if (state.value.cameras.isNullOrEmpty().not()) {
                            // Rows are keyed by camera id so reordering moves existing items
                            // instead of rebuilding them.
                            itemsIndexed(
                                items = state.value.cameras ?: persistentListOf(),
                                key = { _, item -> item.id }
                            ) { index, camera ->
                                val isFirstInList = index == 0
                                // Compared against the current list, so with one camera the row is
                                // both first and last.
                                val isLastInList = index == state.value.cameras?.lastIndex
                                // Registered at index + 1 to match the header offset that onMove
                                // undoes.
                                DraggableItem(dragDropState, index + 1) { isDraggingItem ->
                                    ListItem(
                                        camera = camera,
                                        selectedCamerasIds = state.value.selectedCamerasIds,
                                        isDragging = isDraggingItem,
                                        selectionMode = state.value.selectionMode,
                                        isFirstInList = isFirstInList,
                                        isLastInList = isLastInList
                                    )

                                }
                            }
                        }
                    }
                }
                // The bottom action bar shows only in selection mode with at least one selected
                // id, sliding in from twice its own height below.
                AnimatedVisibility(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    visible = state.value.selectionMode && !state.value.selectedCamerasIds.isNullOrEmpty(),
                    enter = slideInVertically(initialOffsetY = { it * 2 }),
                    exit = slideOutVertically(targetOffsetY = { it * 2 })
                ) {
                    // Bottom padding equals the Scaffold's bottom inset, then 16dp all round.
                    Row(
                        modifier = Modifier
                            .background(ZalravioTheme.colorScheme.surface)
                            .padding(bottom = paddingValues.calculateBottomPadding())
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The weighted spacer pushes the move button to the end of the row.
                        Spacer(Modifier.weight(1f))
                        IconButton(
                            onClick = { onMoveCamerasClick(navigator, state.value.selectedCamerasIds) }
                        ) {
                            ComposableSingletonsDefaultCameraListScreen.moveCamerasIcon()
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one camera row; its shadow, its selected state and its click behaviour come from the
     * drag flag, the mode and the selected ids passed in.
     */
    @Composable
    fun ListItem(
        isDragging: Boolean,
        selectionMode: Boolean,
        camera: CameraUi,
        selectedCamerasIds: ImmutableList<String>,
        isFirstInList: Boolean,
        isLastInList: Boolean
    ) {
        // Same factory and locationId as in Content, so the row works with the screen's model.
        val model: DefaultCameraListViewModel = getScreenModel<DefaultCameraListViewModel, DefaultCameraListViewModel.Factory> {
            it.create(locationId)
        }
        // Elevation animates from 0dp to 16dp while the row is dragged and back when dropped.
        val elevation by animateDpAsState(
            targetValue = if (isDragging) 16.dp else 0.dp,
            label = "camera list item"
        )
        // Restarts whenever isDragging flips, including the first composition, and hands the
        // current mode, drag flag and camera to selectDraggedCamera.
        LaunchedEffect(isDragging) {
            selectDraggedCamera(
                selectionMode = selectionMode,
                isDragging = isDragging,
                viewModel = model,
                camera = camera
            )
        }
        // Only the first row rounds its top and only the last rounds its bottom, so consecutive
        // rows read as one card; a single row gets 8dp on all four corners.
        val topCorner = if (isFirstInList) 8.dp else 0.dp
        val bottomCorner = if (isLastInList) 8.dp else 0.dp

        CheckableCameraListItem(
            modifier = Modifier
                .shadow(elevation)
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(
                        topStart = topCorner,
                        topEnd = topCorner,
                        bottomEnd = bottomCorner,
                        bottomStart = bottomCorner,
                    )
                )
                .padding(top = topCorner, bottom = bottomCorner),
            camera = camera,
            isInActionMode = selectionMode,
            isChecked = remember(selectedCamerasIds, camera) {
                // True only when this camera's id is among the selected ids; recomputed when
                // either changes.
                selectedCamerasIds.contains(camera.id)
            },
            trailingIcon = painterResource(R.drawable.ic_drag_handle),
            trailingIconTint = ZalravioTheme.colorScheme.outlineVariant,
            onClick = remember<(() -> Unit)?>(selectionMode) {
                // Outside selection mode the row gets no click handler; inside it a click passes
                // the camera id to selectItem. The lambda is keyed only on selectionMode, which
                // holds because the row keeps the same camera id under its item key.
                if (selectionMode) {
                    { model.selectItem(camera.id) }
                } else null
            }
        )
    }

    /**
     * Shared by the system back handler and the top bar's back arrow so both behave alike.
     */
    private fun onBackClick(
        model: DefaultCameraListViewModel,
        navigator: Navigator,
        state: State<DefaultCameraListViewModel.State>
    ) {
        if (state.value.selectionMode) {
            model.switchToNormalMode()
        } else {
            navigator.pop()
        }
    }

    /**
     * Opens the location picker with the selected ids; the list is passed as-is.
     */
    private fun onMoveCamerasClick(navigator: Navigator, list: ImmutableList<String>) {
        navigator.push(
            RoomCamerasLocationSelectionScreen(list)
        )
    }


    /**
     * Keys that tie menu items to their click branches; both dropdowns match on these strings.
     */
    companion object {
        private const val EDIT_CAMERAS_KEY = "editCameras"
        private const val MOVE_CAMERAS_KEY = "moveCameras"
        private const val SELECT_ALL_KEY = "select_all"
    }
}
