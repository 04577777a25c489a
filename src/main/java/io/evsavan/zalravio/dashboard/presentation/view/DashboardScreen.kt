/*
 * Draws the main camera dashboard as a Voyager screen backed by DashboardViewModel. Content
 * watches only the view model's locations to pick a loading view, an empty-state onboarding or the
 * full dashboard. DashboardContent reads the whole state flow and wires the top bar, floating
 * action menu, room row and reorderable camera list or grid; most taps go to view model methods,
 * and the rest push screens on the navigator. Selection mode lives in view model state and
 * switches the top bar, hides the nav bar and FAB, turns off pull-to-refresh and the room row, and
 * makes card taps select instead of open. Dialog and menu visibility stay in remembered local
 * states.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection.DashboardCamerasLocationSelectionScreen
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorScreen
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationListScreen
import io.evsavan.zalravio.presentation.mobile.settings.view.SettingsScreen
import io.evsavan.zalravio.ui.CameraCard
import io.evsavan.zalravio.ui.FMenuItem
import io.evsavan.zalravio.ui.CameraCardSubtitleState
import io.evsavan.zalravio.ui.CheckableCard
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.FDropdownMenu
import io.evsavan.zalravio.ui.FFloatingActionButton
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.FabNavigateButton
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.Icons
import io.evsavan.zalravio.ui.LoadingScreen
import io.evsavan.zalravio.ui.LocalNavBarController
import io.evsavan.zalravio.ui.MenuItem
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableColumn
import io.evsavan.zalravio.ui.component.reorderable.grid.LazyReorderableVerticalGrid
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.map

/**
 * The optional action is checked on every start of the screen in Content, and only the exact text
 * "StopStreaming" has an effect there. Any other value, including null, only triggers the regular
 * onStarted call.
 */
data class DashboardScreen(
    val action: String? = null
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // Content and DashboardContent both ask for the view model from inside the same screen, so
        // they work on one shared state flow rather than two copies.
        val viewModel = getViewModel<DashboardViewModel>()
        // Starting the collection with null keeps the screen in LOADING until the flow first
        // emits. Mapping down to locations means other state changes that produce an equal list do
        // not change this value.
        val locations by viewModel.state
            .map { it.locations }
            .collectAsState(null)

        // No locations loaded yet means loading, an empty list means nothing to show
        val screenState by remember {
            // The derived state reads the locations delegate, so it recomputes whenever that state
            // changes. Readers are notified only when the resulting enum differs, so a new but
            // still non-empty list does not switch screens again.
            derivedStateOf {
                when {
                    locations == null -> ScreenState.LOADING
                    locations.isNullOrEmpty() -> ScreenState.EMPTY
                    else -> ScreenState.CONTENT
                }
            }
        }

        // Runs on every start of the screen, not only the first, so returning to it reloads; a
        // "StopStreaming" action given at creation also stops streaming on every such start.
        LifecycleEffect(
            onStarted = {
                viewModel.onStarted()
                if (action == "StopStreaming") viewModel.stopStreaming()
            }
        )

        // The when covers all three enum values, so adding a ScreenState value fails to compile
        // until it is handled here.
        when (screenState) {
            ScreenState.CONTENT -> DashboardContent()
            ScreenState.LOADING -> LoadingScreen()
            // The view model function reference returns a Boolean to match the parameter type; the
            // empty state calls it on a card tap and ignores the result.
            ScreenState.EMPTY -> DashboardEmptyState(viewModel::needToShowAddCameraOnboarding)
        }
    }

    /**
     * The pull-refresh API is experimental in Material, hence the opt-in covering this whole
     * composable.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun DashboardContent() {
        // currentOrThrow throws if no navigator is provided, so this content must be shown inside
        // a Voyager Navigator; the bottom sheet navigator has the same requirement.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The nav bar controller may be absent, and each use below goes through a safe call, so
        // without it the nav bar is simply not touched.
        val navBarController = LocalNavBarController.current
        val viewModel = getViewModel<DashboardViewModel>()
        // The State object is kept rather than delegated, so each lambda below reads state.value
        // when it runs. For example, a camera tap reads the location selected at tap time, not the
        // one from the last composition.
        val state = viewModel.state.collectAsState()
        // Dialog visibility is local UI state, not view model state, so it resets to hidden
        // whenever this composable leaves and re-enters composition.
        val openDeleteCamerasDialog = remember { mutableStateOf(false) }
        // The spinner follows refreshInProgress from the view model, and a pull only calls
        // onPullRefresh; the view model decides when refreshing starts and ends.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = state.value.refreshInProgress,
            onRefresh = viewModel::onPullRefresh
        )

        // Keyed on the view model, so the effect is set up once; its dispose ends selection mode
        // whenever this content leaves composition, including when the screen state switches away
        // from CONTENT.
        DisposableEffect(viewModel) {
            onDispose {
                viewModel.stopSelectionMode()
            }
        }

        // Keyed on the selection flag, so it also runs on first composition: entering in normal
        // mode shows the nav bar, and each toggle of selection mode hides or shows it.
        LaunchedEffect(state.value.selectionModeOn) {
            if (state.value.selectionModeOn) {
                navBarController?.hide()
            } else {
                navBarController?.show()
            }
        }

        // Back is intercepted only while selection mode is on, where it just leaves selection;
        // otherwise back handling falls through to the navigator.
        BackHandler(enabled = state.value.selectionModeOn) {
            viewModel.stopSelectionMode()
        }

        // Each text is picked by areOwnCamerasSelected: true gives the delete wording, false gives
        // the remove wording. For example, selecting only cameras that are not the user's own
        // shows the remove title, message and button.
        FAlertDialog(
            show = openDeleteCamerasDialog.value,
            title = stringResource(
                id = if (state.value.areOwnCamerasSelected) {
                    R.string.camera_list_edition_delete_own_cameras_dialog_title
                } else {
                    R.string.camera_list_edition_delete_someones_cameras_dialog_title
                }
            ),
            message = stringResource(
                id = if (state.value.areOwnCamerasSelected) {
                    R.string.camera_list_edition_delete_own_cameras_dialog_message
                } else {
                    R.string.camera_list_edition_delete_someones_cameras_dialog_message
                }
            ),
            confirmButtonTitle = stringResource(
                id = if (state.value.areOwnCamerasSelected) {
                    R.string.camera_list_edition_delete_dialog_confirm_button
                } else {
                    R.string.camera_list_edition_remove_dialog_confirm_button
                }
            ),
            onDismiss = {
                openDeleteCamerasDialog.value = false
            },
            onConfirm = {
                viewModel.deleteSelected()
            }
        )

        // The top bar switches between the regular and selection bars with a fade-and-scale
        // transition keyed on selectionModeOn.
        Scaffold(
            topBar = {
                AnimatedContent(
                    targetState = state.value.selectionModeOn,
                    transitionSpec = {
                        fadeIn() + scaleIn() togetherWith fadeOut() + scaleOut()
                    }
                ) { selectionModeOn ->
                    if (selectionModeOn) {
                        // The move callback reads the selected ids from state at tap time and
                        // passes that list to the location selection screen.
                        SelectionModeTopBar(
                            selectedCamerasIds = state.value.selectedCamerasIds,
                            areAnyOwnCamerasSelected = state.value.areOwnCamerasSelected,
                            onBackClick = viewModel::stopSelectionMode,
                            onDeleteClick = {
                                openDeleteCamerasDialog.value = true
                            },
                            onMoveClick = {
                                onMoveCamerasClick(navigator, state.value.selectedCamerasIds)
                            }
                        )
                    } else {
                        // Location picks go to selectLocation. Managing locations opens
                        // LocationListScreen in the bottom sheet, the list icon toggles the
                        // container type, and the last icon pushes SettingsScreen.
                        RegularTopBar(
                            locations = state.value.locations,
                            selectedLocation = state.value.selectedLocation,
                            showCamsAsList = state.value.isCamsContainerList,
                            onLocationClick = viewModel::selectLocation,
                            onManageLocationsClick = {
                                bottomSheetNavigator.show(LocationListScreen(), true)
                            },
                            onListStateClick = {
                                viewModel.switchCamsContainerType()
                            },
                            onSearchClick = {
                                navigator.push(SettingsScreen())
                            }
                        )
                    }
                }
            },
            floatingActionButton = {
                AnimatedVisibility(
                    visible = !state.value.selectionModeOn,
                    enter = slideInVertically(
                        animationSpec = tween(
                            delayMillis = 200,
                            durationMillis = 400
                        ),
                        initialOffsetY = { fullHeight -> fullHeight/5 }
                    ) + fadeIn(
                        animationSpec = tween(
                            delayMillis = 200,
                            durationMillis = 400
                        )
                    ),
                    exit = slideOutVertically(
                        animationSpec = tween(
                            delayMillis = 200,
                            durationMillis = 400
                        ),
                        targetOffsetY = { fullHeight -> fullHeight/5 }
                    ) + fadeOut(
                        animationSpec = tween(
                            delayMillis = 200,
                            durationMillis = 400
                        )
                    )
                ) {
                    // The FAB menu exists only while selection mode is off. Enter and exit both
                    // wait 200 ms, then run for 400 ms and slide by a fifth of the button height;
                    // for a 56 dp button that is about 11 dp. Each option pushes its screen on the
                    // same navigator.
                    FFloatingActionButton(
                        mainButtonIcon = Icons.Icon(R.drawable.ic_fab_add),
                        options = persistentListOf(
                            FabNavigateButton(
                                titleId = R.string.fab_menu_add_camera_button,
                                iconId = R.drawable.ic_camera_24px,
                                navigateTo = SecurityCameraTypeSelectionScreen(),
                                navigator = navigator
                            ),
                            FabNavigateButton(
                                titleId = R.string.fab_menu_add_monitor_button,
                                iconId = R.drawable.ic_screen_24px,
                                navigateTo = SettingsScreen(),
                                navigator = navigator
                            ),
                            FabNavigateButton(
                                titleId = R.string.fab_menu_add_location_button,
                                iconId = R.drawable.ic_camera_24px,
                                navigateTo = SettingsScreen(),
                                navigator = navigator
                            )
                        )
                    )
                }
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The room row appears only outside selection mode and only when rooms is neither
                // null nor empty. With a single room it is still drawn, but its tabs are not
                // clickable.
                if (!state.value.selectionModeOn && state.value.rooms.isNullOrEmpty().not()) {
                    RoomsRow(
                        currentRoom = state.value.selectedRoom,
                        rooms = state.value.rooms,
                        onRoomClick = {
                            viewModel.selectRoom(it)
                        }
                    )
                }
                // Pull-to-refresh is turned off while selecting, so a drag in selection mode
                // cannot start a refresh. animateContentSize smooths changes in this box's size.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefresh(pullRefreshState, !state.value.selectionModeOn)
                        .animateContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Keyed on the selected location and room, so the subtitle mode is recomputed
                    // only when either changes. The location check runs first: if location id is
                    // "common", Full wins even when the room is also "common". If only the room id
                    // is "common", OnlyRoom is used; otherwise Nothing.
                    val subtitleState = remember(
                        state.value.selectedLocation,
                        state.value.selectedRoom
                    ) {
                        mutableStateOf(
                            when {
                                state.value.selectedLocation?.id == "common" ->
                                    CameraCardSubtitleState.Full
                                state.value.selectedRoom?.id == "common" ->
                                    CameraCardSubtitleState.OnlyRoom
                                else -> CameraCardSubtitleState.Nothing
                            }
                        )
                    }
                    // A null camera list is shown as empty rather than loading. Reorder moves are
                    // reported as index pairs to onPositionChanged, and taps go to onCameraClick
                    // with the live State.
                    CamerasContainer(
                        cameras = state.value.cameras ?: persistentListOf(),
                        showCamsAsList = state.value.isCamsContainerList,
                        selectionMode = state.value.selectionModeOn,
                        onMoveItem = viewModel::onPositionChanged,
                        contentPadding = PaddingValues(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp,
                            bottom = 72.dp
                        ),
                        cameraSubtitleState = subtitleState.value,
                        selectedCameraIds = state.value.selectedCamerasIds,
                        selectCamera = viewModel::selectCameraById,
                        onCameraClick = {
                            onCameraClick(viewModel, navigator, state, it)
                        }
                    )
                    // The indicator is drawn after the camera container in the same Box, so it
                    // sits on top of the list at the top centre; scale is off, so it does not grow
                    // while pulled.
                    PullRefreshIndicator(
                        refreshing = state.value.refreshInProgress,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        backgroundColor = ZalravioTheme.colorScheme.surface,
                        contentColor = ZalravioTheme.colorScheme.primary,
                        scale = false
                    )
                }
            }
        }
    }

    /**
     * Draws the same DraggableCameraItem in either a reorderable column or a reorderable grid,
     * chosen by showCamsAsList. Only isListItem differs between the two branches. Both key items
     * by camera id, so a moved card keeps its identity and state, and both forward (from, to)
     * moves to onMoveItem unchanged.
     */
    @Composable
    private fun CamerasContainer(
        cameras: ImmutableList<CameraUi>,
        showCamsAsList: Boolean,
        selectionMode: Boolean,
        onMoveItem: (Int, Int) -> Unit,
        contentPadding: PaddingValues,
        cameraSubtitleState: CameraCardSubtitleState,
        selectedCameraIds: ImmutableList<String>,
        selectCamera: (String) -> Unit,
        onCameraClick: (String) -> Unit
    ) {
        if (showCamsAsList) {
            LazyReorderableColumn(
                items = cameras,
                key = { it.id },
                onMove = onMoveItem,
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding
            ) { camera, isDragging ->
                DraggableCameraItem(
                    camera = camera,
                    isListItem = true,
                    isDragging = isDragging,
                    selectionMode = selectionMode,
                    subtitleState = cameraSubtitleState,
                    selectCamera = {
                        selectCamera(camera.id)
                    },
                    onCameraClick = {
                        onCameraClick(camera.id)
                    },
                    selectedCamerasIds = selectedCameraIds
                )
            }
        } else {
            LazyReorderableVerticalGrid(
                items = cameras,
                key = { it.id },
                onMove = onMoveItem,
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding,
            ) { camera, isDragging ->
                DraggableCameraItem(
                    camera = camera,
                    isListItem = false,
                    isDragging = isDragging,
                    selectionMode = selectionMode,
                    subtitleState = cameraSubtitleState,
                    selectCamera = {
                        selectCamera(camera.id)
                    },
                    onCameraClick = {
                        onCameraClick(camera.id)
                    },
                    selectedCamerasIds = selectedCameraIds
                )
            }
        }
    }

    /**
     * Selects the tapped camera in the view model first, then opens the monitor container for the
     * current location. With no location selected, the location id falls back to "common". The
     * location is read from the State at tap time.
     */
    private fun onCameraClick(
        viewModel: DashboardViewModel,
        navigator: Navigator,
        state: State<DashboardViewModel.State>,
        id: String
    ) {
        viewModel.selectCameraById(id)
        navigator.push(
            MonitorScreen(
                containerType = ContainerType.MONITOR,
                locationId = state.value.selectedLocation?.id ?: "common"
            )
        )
    }

    /**
     * Draws one camera card that can be dragged. While dragging, its shadow elevation animates
     * from 0 dp to 16 dp, and it falls back when the drag ends. A drag started outside selection
     * mode also selects that camera by id. A drag started in selection mode leaves the selection
     * alone, so it does not toggle the camera off.
     */
    @Composable
    private fun DraggableCameraItem(
        camera: CameraUi,
        isListItem: Boolean,
        isDragging: Boolean,
        selectionMode: Boolean,
        subtitleState: CameraCardSubtitleState,
        selectCamera: () -> Unit,
        onCameraClick: () -> Unit,
        selectedCamerasIds: ImmutableList<String>
    ) {
        val elevation by animateDpAsState(
            targetValue = if (isDragging) 16.dp else 0.dp,
            label = "drag item"
        )

        // Keyed on isDragging, so the effect runs on first composition with false, which does
        // nothing, and again on each drag start or end. Only the start case outside selection mode
        // acts.
        LaunchedEffect(isDragging) {
            if (isDragging && !selectionMode) {
                selectCamera()
            }
        }

        // The shadow is applied before the rounded 4 dp background, so the elevation outlines the
        // card. A tap toggles selection in selection mode and opens the camera otherwise.
        CameraCard(
            camera = camera,
            modifier = Modifier
                .shadow(elevation)
                .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(4.dp)),
            cameraCardSubtitleState = subtitleState,
            isListItem = isListItem,
            onClick = {
                if (selectionMode) selectCamera()
                else onCameraClick()
            },
            isInActionMode = selectionMode,
            isChecked = remember(selectedCamerasIds, camera) {
                // The check is recomputed only when the id list or the camera changes, not on
                // every recomposition. It scans the list linearly.
                selectedCamerasIds.contains(camera.id)
            }
        )
    }

    /**
     * Builds the 72 dp top bar used outside selection mode. The locations header takes all
     * remaining width, so the two icon buttons stay pinned to the end. The toggle icon shows the
     * layout you would switch to: list mode shows the grid icon, and grid mode shows the list
     * icon.
     */
    @Composable
    internal fun RegularTopBar(
        locations: ImmutableList<LocationDashboardUi>?,
        selectedLocation: LocationDashboardUi?,
        showCamsAsList: Boolean,
        onLocationClick: (LocationDashboardUi) -> Unit,
        onManageLocationsClick: () -> Unit,
        onListStateClick: () -> Unit,
        onSearchClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 4.dp,
                    bottom = 0.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LocationsHeader(
                locations = locations,
                currentLocation = selectedLocation,
                onLocationClick = onLocationClick,
                onManageLocationsClick = onManageLocationsClick,
                modifier = Modifier.weight(1f)
            )
            HSpacer(4.dp)
            IconButton(
                onClick = onListStateClick
            ) {
                Icon(
                    painter = painterResource(
                        if (showCamsAsList) {
                            R.drawable.ic_grid_view_24px
                        } else {
                            R.drawable.ic_list_24px
                        }
                    ),
                    contentDescription = null,
                    tint = ZalravioTheme.colorScheme.onSurface
                )
            }
            IconButton(
                onClick = onSearchClick
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_nav_settings),
                    contentDescription = null,
                    tint = ZalravioTheme.colorScheme.onSurface
                )
            }
        }
    }

    /**
     * Shows the current location title as a tappable header that opens a dropdown of all
     * locations, plus a manage entry at the bottom. A null location list is treated as empty,
     * leaving only the manage entry. A missing current location shows an empty title. Every menu
     * action closes the menu before calling back, so the callback never sees it open.
     */
    @Composable
    private fun LocationsHeader(
        locations: ImmutableList<LocationDashboardUi>?,
        currentLocation: LocationDashboardUi?,
        onLocationClick: (LocationDashboardUi) -> Unit,
        onManageLocationsClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // Whether the menu is open is local to this header; nothing outside can open or close it.
        val locationsExpanded = remember {
            mutableStateOf(false)
        }

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.clickableNoIndication {
                    locationsExpanded.value = true
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                FText(
                    text = currentLocation?.title ?: "",
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                HSpacer(4.dp)
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_drop_down_24px),
                    contentDescription = null
                )
            }

            FDropdownMenu(
                expanded = locationsExpanded.value,
                items = {
                    (locations ?: persistentListOf()).forEach {
                        FMenuItem(
                            title = it.title,
                            onItemClick = {
                                locationsExpanded.value = false
                                onLocationClick(it)
                            }
                        )
                    }
                },
                bottomExtraItems = {
                    FMenuItem(
                        title = stringResource(id = R.string.locations_manage_button),
                        onItemClick = {
                            locationsExpanded.value = false
                            onManageLocationsClick()
                        }
                    )
                },
                onDismissRequest = {
                    locationsExpanded.value = false
                }
            )
        }
    }
    /**
     * Draws each room as a horizontally scrollable text tab. The current room is picked out by
     * comparing ids and tinted primary; the others are tinted onSurfaceVariant. Taps are enabled
     * only when there is more than one room, so a lone room cannot be re-selected. A null list
     * draws an empty row.
     */
    @Composable
    private fun RoomsRow(
        currentRoom: RoomDashboardUi?,
        modifier: Modifier = Modifier,
        rooms: ImmutableList<RoomDashboardUi>? = null,
        onRoomClick: (RoomDashboardUi) -> Unit
    ) {
        Box(modifier = modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                rooms?.forEach { roomUi ->
                    FText(
                        text = roomUi.title,
                        style = ZalravioTheme.typography.titleSmall,
                        color = if (currentRoom?.id == roomUi.id) {
                            ZalravioTheme.colorScheme.primary
                        } else {
                            ZalravioTheme.colorScheme.onSurfaceVariant
                        },
                        modifier = Modifier
                            .clickable(enabled = rooms.size > 1) {
                                onRoomClick(roomUi)
                            }
                            .padding(horizontal = 16.dp, vertical = 14.dp)
                    )
                }
            }
        }
    }

    /**
     * Top bar shown in selection mode. The title is the plural string for the selection count,
     * passed both as the quantity and as the format argument; for 3 ids the plural form for 3 is
     * used, with 3 filled in. A settings icon opens a menu of move and delete actions, and picking
     * one dispatches by its key to onMoveClick or onDeleteClick. Keys that match neither are
     * ignored.
     */
    @Composable
    internal fun SelectionModeTopBar(
        selectedCamerasIds: ImmutableList<String>,
        areAnyOwnCamerasSelected: Boolean,
        onBackClick: () -> Unit,
        onDeleteClick: () -> Unit,
        onMoveClick: () -> Unit
    ) {
        // The menu titles are built inside remember, which is not a composable scope, so
        // stringResource cannot be used there; strings come from the context instead.
        val context = LocalContext.current
        val openMenu = remember { mutableStateOf(false) }
        // Rebuilt only when the selected ids or the own-cameras flag change. Both actions are
        // disabled while nothing is selected, and the delete title switches between delete and
        // remove wording with the flag.
        val actions = remember(
            selectedCamerasIds,
            areAnyOwnCamerasSelected
        ) {
            mutableStateOf(
                persistentListOf(
                    MenuItem(
                        key = MOVE_CAMERAS_KEY,
                        title = context.getString(R.string.camera_list_edition_move_cameras_button),
                        enabled = selectedCamerasIds.isNotEmpty()
                    ),
                    MenuItem(
                        key = DELETE_KEY,
                        title = context.getString(
                            if (areAnyOwnCamerasSelected) {
                                R.string.camera_list_edition_delete_cameras_button
                            } else {
                                R.string.camera_list_edition_remove_cameras_button
                            }
                        ),
                        enabled = selectedCamerasIds.isNotEmpty()
                    )
                )
            )
        }

        Box(
            modifier = Modifier
                .height(72.dp),
            contentAlignment = Alignment.Center
        ) {
            FTopAppBar(
                title = pluralStringResource(
                    id = R.plurals.camera_list_edition_title,
                    count = selectedCamerasIds.size,
                    selectedCamerasIds.size
                ),
                navIcon = painterResource(R.drawable.ic_close_screen),
                onBackClick = onBackClick,
                actions = {
                    IconButton(
                        onClick = {
                            openMenu.value = true
                        }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_settings_24px),
                            contentDescription = null,
                            tint = ZalravioTheme.colorScheme.onSurface,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    FDropdownMenu(
                        expanded = openMenu.value,
                        items = actions.value,
                        onItemClick = { item ->
                            openMenu.value = false
                            when (item.key) {
                                MOVE_CAMERAS_KEY -> onMoveClick()
                                DELETE_KEY -> onDeleteClick()
                            }
                        },
                        onDismissRequest = {
                            openMenu.value = false
                        }
                    )
                }
            )
        }
    }

    /**
     * Onboarding shown when the location list is empty. The security camera card pushes the camera
     * type selection screen. The mobile device card runs the supplied callback and ignores the
     * Boolean it returns.
     */
    @Composable
    private fun DashboardEmptyState(
        onFirstCameraGroupClick: () -> Boolean
    ) {
        val navigator = LocalNavigator.currentOrThrow
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FMediumTopAppBar(
                title = stringResource(R.string.dashboard_empty_title)
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SectionHeader(
                    title = stringResource(R.string.dashboard_empty_subtitle)
                )
                VSpacer(24.dp)
                CheckableCard(
                    imageRes = R.drawable.img_security_camera_card,
                    title = stringResource(R.string.dashboard_empty_security_camera_title),
                    subtitle = stringResource(R.string.dashboard_empty_security_camera_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        navigator.push(SecurityCameraTypeSelectionScreen())
                    }
                )
                VSpacer(24.dp)
                CheckableCard(
                    imageRes = R.drawable.img_mobile_device_card,
                    title = stringResource(R.string.dashboard_empty_mobile_device_title),
                    subtitle = stringResource(R.string.dashboard_empty_mobile_device_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onFirstCameraGroupClick()
                    }
                )
            }
        }
    }

    /**
     * Pushes the location selection screen with the ids list exactly as given, which callers read
     * from state at tap time.
     */
    private fun onMoveCamerasClick(
        navigator: Navigator,
        selectedCamerasIds: ImmutableList<String>
    ) {
        navigator.push(
            DashboardCamerasLocationSelectionScreen(selectedCamerasIds)
        )
    }

    /**
     * LOADING, EMPTY and CONTENT map one-to-one to the three branches in Content.
     */
    private enum class ScreenState {
        LOADING,
        EMPTY,
        CONTENT
    }

    /**
     * These keys tie each menu item built in SelectionModeTopBar to its branch in the onItemClick
     * dispatch. They must stay distinct, or one action would run the other's callback.
     */
    companion object {
        private const val MOVE_CAMERAS_KEY = "moveCams"
        private const val DELETE_KEY = "delete"
    }
}
