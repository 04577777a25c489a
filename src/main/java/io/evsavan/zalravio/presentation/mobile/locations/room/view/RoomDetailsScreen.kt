/*
 * The screen model comes from an assisted factory keyed by location and room id, and its Orbit
 * state drives the top bar, the camera list and the bottom action row. Local remembered state runs
 * the overflow menu and the delete dialog. The lazy list puts a header first and the cameras after
 * it, which is why drag positions are shifted by one before they reach the model. Back presses and
 * leaving composition both take the model out of selection mode, and top-level helpers hold the
 * back, delete and add-cameras navigation.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import io.evsavan.zalravio.application.utils.LocalRootSnackbarLauncher
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.camera.view.RoomCamerasAdditionScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.RoomCamerasLocationSelectionScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.ui.component.CheckableCameraListItem
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.ListSection
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.component.MenuItem
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.component.reorderable.column.DraggableItem
import io.evsavan.zalravio.ui.component.reorderable.column.dragContainer
import io.evsavan.zalravio.ui.component.reorderable.column.rememberDragDropState
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The cameras of one room in their saved order; dragging reorders them, selection mode moves them
 * to another room or takes them out of this one.
 */
data class RoomDetailsScreen(
    val locationId: String,
    val roomId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val snackbarLauncher = LocalRootSnackbarLauncher.current
        // The factory receives this screen's location and room ids, so the model is tied to this
        // one room.
        val model = getScreenModel<RoomDetailsViewModel, RoomDetailsViewModel.Factory> {
            it.create(locationId, roomId)
        }
        // Read through .value inside lambdas, so callbacks see the state at the time they run.
        val state = model.collectAsState()
        val isMenuExpanded = remember { mutableStateOf(false) }
        val isDeleteRoomDialogVisible = remember { mutableStateOf(false) }
        // Built once and kept across recompositions; the keys below pick the action when an item
        // is clicked.
        val menuItems = remember {
            persistentListOf(
                MenuItem(key = ADD_CAMERAS_KEY, title = context.getString(R.string.room_details_add_cameras_button)),
                MenuItem(key = EDIT_CAMERAS_KEY, title = context.getString(R.string.room_details_edit_cameras_button)),
                MenuItem(key = DELETE_ROOM_KEY, title = context.getString(R.string.room_details_delete_room_button)),
            )
        }
        // Shared with the drag state below, which reports lazy-list positions: dragging the first
        // camera to third place reports 1 to 3, and the model gets 0 to 2.
        val lazyListState = rememberLazyListState()
        // The header is lazy item 0, so drag positions are one more than the camera indices
        val dragDropState = rememberDragDropState(lazyListState) { from, to ->
            model.onCameraPositionChanged(from - 1, to - 1)
        }

        // While composed, the system back press follows the same rule as the top bar arrow: leave
        // selection mode first, and pop only otherwise.
        BackHandler { onBackClick(model, navigator, state) }

        // Keyed on the model, so a new model disposes the old effect; on leaving composition,
        // selection mode is switched off.
        DisposableEffect(model) {
            onDispose { model.switchToNormalMode() }
        }

        // Only the camera deletion event is handled; with no snackbar launcher in the composition,
        // nothing is shown.
        model.collectSideEffect { event ->
            if (event is RoomDetailsViewModel.Event.CamerasDeleted) {
                snackbarLauncher?.let { handleCamerasDeleted(event, it, context) }
            }
        }

        // Visibility comes from local state. Confirming deletes the room and pops this screen;
        // dismissing only hides the dialog.
        FAlertDialog(
            show = isDeleteRoomDialogVisible.value,
            title = stringResource(R.string.room_details_delete_room_dialog_title),
            confirmButtonTitle = stringResource(R.string.location_details_delete_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = { onDeleteRoomClick(model, navigator) },
            onDismiss = { isDeleteRoomDialogVisible.value = false },
        )

        // The top bar switches to a context title with the selection count while in selection
        // mode.
        Scaffold(
            topBar = {
                ContextualTopAppBar(
                    title = state.value.room?.title.orEmpty(),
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
                            onButtonClick = { isMenuExpanded.value = true },
                            dropdownExpanded = isMenuExpanded.value,
                            onDismissDropdownRequest = { isMenuExpanded.value = false },
                            dropdownItems = menuItems,
                            onItemClick = { item ->
                                when (item.key) {
                                    // Opens the camera addition screen for this screen's location
                                    // and room.
                                    ADD_CAMERAS_KEY -> onAddCamerasClick(navigator, this@RoomDetailsScreen)
                                    // Edit enters selection mode, which hides the header with the
                                    // name row.
                                    EDIT_CAMERAS_KEY -> model.switchToSelectionMode()
                                    // Delete only opens the confirmation dialog; the room is
                                    // deleted on confirm.
                                    DELETE_ROOM_KEY -> isDeleteRoomDialogVisible.value = true
                                }
                                isMenuExpanded.value = false
                            }
                        )
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
                // The drag container modifier and the item positions share dragDropState, whose
                // positions count the header as item 0.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .dragContainer(dragDropState),
                    state = lazyListState,
                    contentPadding = PaddingValues(16.dp)
                ) {
                    // The header stays lazy item 0 even while its content is hidden, which keeps
                    // the drag offset of one valid.
                    item {
                        // Hidden in selection mode with a vertical shrink, and shown again with an
                        // expand.
                        AnimatedVisibility(
                            visible = !state.value.selectionMode,
                            enter = expandVertically(),
                            exit = shrinkVertically()
                        ) {
                            Column {
                                ListSection {
                                    // Tapping the name row opens renaming for this room id.
                                    TwoLineListItem(
                                        title = stringResource(R.string.room_details_name_title),
                                        subtitle = state.value.room?.title,
                                        trailingIcon = painterResource(R.drawable.ic_arrow_right),
                                        trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                                        onClick = { navigator.push(RoomRenamingScreen(roomId)) }
                                    )
                                }
                                FText(
                                    text = stringResource(R.string.room_details_cameras_header),
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                                    style = ZalravioTheme.text.headline,
                                    color = ZalravioTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }
                    // A null camera list shows no rows while the header stays.
                    val cameras = state.value.cameras ?: persistentListOf()
                    // Camera ids key the rows, so rows keep their state as they move; ids must be
                    // unique in the list.
                    itemsIndexed(items = cameras, key = { _, item -> item.id }) { index, camera ->
                        DraggableItem(dragDropState, index + 1) { isDragging ->
                            ListItem(
                                isDragging = isDragging,
                                selectionMode = state.value.selectionMode,
                                camera = camera,
                                selectedCamerasIds = state.value.selectedCamerasIds,
                                isFirst = index == 0,
                                isLast = index == cameras.lastIndex,
                            )
                        }
                    }
                }
                // The action row shows only in selection mode with at least one camera checked.
                AnimatedVisibility(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    visible = state.value.selectionMode && state.value.selectedCamerasIds.isNotEmpty(),
                ) {
                    Row(
                        modifier = Modifier
                            .background(ZalravioTheme.colorScheme.surface)
                            .padding(16.dp),
                    ) {
                        // Removes the checked cameras from this room through the model; the screen
                        // stays.
                        IconButton(onClick = { model.deleteSelectedCamerasFromRoom() }, content = deleteIconLambda)
                        Spacer(Modifier.weight(1f))
                        // Moving opens location selection with the checked camera ids, and this
                        // screen stays on the stack below.
                        IconButton(
                            onClick = {
                                navigator.push(RoomCamerasLocationSelectionScreen(state.value.selectedCamerasIds))
                            },
                            content = moveCamerasIconLambda
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws one camera row: it lifts while dragged, rounds only the outer corners of the first and
     * last rows, and in selection mode passes clicks to the model's selection.
     */
    @Composable
    fun ListItem(
        isDragging: Boolean,
        selectionMode: Boolean,
        camera: CameraUi,
        selectedCamerasIds: ImmutableList<String>,
        isFirst: Boolean,
        isLast: Boolean,
    ) {
        // Requests the model with the same location and room ids as Content.
        val model = getScreenModel<RoomDetailsViewModel, RoomDetailsViewModel.Factory> {
            it.create(locationId, roomId)
        }
        // Elevation animates to 16 dp while dragged and back to 0 on release.
        val elevation by animateDpAsState(
            targetValue = if (isDragging) 16.dp else 0.dp,
            label = "room camera list item"
        )
        // Restarts whenever the drag flag flips; selectionMode, model and camera are taken as they
        // were at that moment.
        LaunchedEffect(isDragging) {
            selectDraggedItem(selectionMode, isDragging, model, camera)
        }
        // With a single camera both flags hold, so its row gets 8 dp on all four corners; a middle
        // row gets none.
        val topCorner = if (isFirst) 8.dp else 0.dp
        val bottomCorner = if (isLast) 8.dp else 0.dp
        // The vertical padding equals the corner radius, so content clears the rounded corners.
        CheckableCameraListItem(
            camera = camera,
            modifier = Modifier
                .shadow(elevation)
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(topCorner, topCorner, bottomCorner, bottomCorner)
                )
                .padding(top = topCorner, bottom = bottomCorner),
            isInActionMode = selectionMode,
            isChecked = selectedCamerasIds.contains(camera.id),
            trailingIcon = painterResource(R.drawable.ic_drag_handle),
            trailingIconTint = ZalravioTheme.colorScheme.outlineVariant,
            onClick = if (selectionMode) {
                { model.selectItem(camera.id) }
            } else null
        )
    }

    companion object {
        /**
         * Keys matched in the menu click handler; they must stay distinct, or the first matching
         * branch would take another item's clicks.
         */
        private const val ADD_CAMERAS_KEY = "addCameras"
        private const val EDIT_CAMERAS_KEY = "editCameras"
        private const val DELETE_ROOM_KEY = "deleteRoom"
    }
}

/**
 * Reads state.value at call time, so the same handler acts according to the mode at the moment of
 * the press.
 */
internal fun onBackClick(
    viewModel: RoomDetailsViewModel,
    navigator: Navigator,
    state: State<RoomDetailsViewModel.State>,
) {
    if (state.value.selectionMode) viewModel.switchToNormalMode() else navigator.pop()
}

/**
 * Called from the dialog's confirm, so the screen closes right after asking the model to delete
 * the room.
 */
internal fun onDeleteRoomClick(viewModel: RoomDetailsViewModel, navigator: Navigator) {
    viewModel.deleteRoom()
    navigator.pop()
}

/**
 * Takes both ids from the screen so the addition screen targets the same room.
 */
internal fun onAddCamerasClick(navigator: Navigator, screen: RoomDetailsScreen) {
    navigator.push(RoomCamerasAdditionScreen(screen.locationId, screen.roomId))
}
