/*
 * Shows the dashboard's cameras either as a lazy list or as a reorderable grid, switched by the
 * view model state flag isCamsContainerList, with a bottom action panel that appears while
 * selection mode is on. CamerasContainer collects the DashboardViewModel state and hands the
 * selected ids, the subtitle mode and the click callbacks down to ListCard or GridCard. Each card
 * keeps its own long-press flag and draws a CameraCardMenu next to itself. A tap either toggles
 * selection through selectCamera or goes to onCameraClick, which opens a MonitorScreen through the
 * main nav controller when one is present and otherwise through the Voyager navigator.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.DashboardCamerasLocationSelectionScreen
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController
import io.evsavan.zalravio.presentation.mobile.main.tabs.LocalMainNavController
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.component.CameraCardSubtitleState
import io.evsavan.zalravio.ui.component.CameraCard
import io.evsavan.zalravio.ui.component.FDropdownMenu
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.ListCameraCard
import io.evsavan.zalravio.ui.component.reorderable.grid.LazyReorderableVerticalGrid
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Root of the camera area; every child reads the same collected dashboardState, so a new state
 * emission recomposes the list or grid and the bottom panel together.
 */
@Composable
internal fun CamerasContainer(
    screen: DashboardScreen,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    // The factory passes screen.action into the view model when it is created, so the view model
    // is built for the action this DashboardScreen was opened with.
    val dashboardViewModel = screen.getScreenModel<DashboardViewModel, DashboardViewModel.Factory>(
        factory = {
            it.create(screen.action)
        }
    )
    val navigator = LocalNavigator.currentOrThrow
    // May be null; onCameraClick uses this value to choose between the nav controller and the
    // plain navigator.
    val mainNavController = LocalMainNavController.current
    val dashboardState by dashboardViewModel.collectAsState()
    // Both scroll states are remembered here, outside the list/grid branch, so they survive a
    // layout switch and each branch can read the other's first visible index.
    val gridState = rememberLazyGridState()
    val listState = rememberLazyListState()

    val selectedLocation = dashboardState.selectedLocation
    val selectedRoom = dashboardState.selectedRoom
    // The "common" location/room shows cameras from several places, so the card subtitle names where each one is
    val defaultCamerasState = remember(selectedLocation, selectedRoom) {
        mutableStateOf(
            when {
                // The location is checked first, so a "common" location gives Full even when a
                // room is also selected; a "common" room gives OnlyRoom only when the location is
                // not "common". The remember keys rebuild this value whenever the location or room
                // changes.
                selectedLocation?.id == "common" -> CameraCardSubtitleState.Full
                selectedRoom?.id == "common" -> CameraCardSubtitleState.OnlyRoom
                else -> CameraCardSubtitleState.Nothing
            }
        )
    }

    val isSelectionModeOn = dashboardState.selectionModeOn

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only one branch is in composition at a time, so switching the flag removes one layout
        // and starts the other one fresh.
        if (dashboardState.isCamsContainerList) {
            // Keep the scroll position when switching from grid to list
            LaunchedEffect(Unit) {
                // With Unit as the key this runs once each time the list branch enters
                // composition. For example, if the grid's first visible item was index 12, the
                // list opens scrolled to item 12.
                listState.scrollToItem(gridState.firstVisibleItemIndex)
            }
            // A null camera list is shown as empty instead of failing.
            val camsList = dashboardState.cameras ?: persistentListOf()
            // weight(1f) lets the list fill the height that is left, which keeps the bottom panel
            // below it visible.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Items are keyed by camera id, so per-card remembered state such as the menu flag
                // stays with the same camera when the list changes. Ids must be unique, because
                // Compose lazy lists reject duplicate keys.
                items(
                    camsList,
                    key = CameraUi::id
                ) {
                    ListCard(
                        screen = screen,
                        ui = it,
                        selectionMode = dashboardState.selectionModeOn,
                        selectedCamerasIds = dashboardState.selectedCamerasIds,
                        state = defaultCamerasState.value,
                        onCameraClick = {
                            onCameraClick(
                                mainNavController = mainNavController,
                                coroutineScope = coroutineScope,
                                dashboardState = dashboardState,
                                navigator = navigator,
                                ui = it,
                            )
                        },
                        onSelectCamera = dashboardViewModel::selectCamera,
                    )
                }
            }
        } else {
            // Keep the scroll position when switching from list to grid
            LaunchedEffect(Unit) {
                gridState.scrollToItem(listState.firstVisibleItemIndex)
            }
            val camsList = dashboardState.cameras ?: persistentListOf()
            // Reorder moves are handed to the view model's onPositionChanged. Selection mode is
            // passed in as the grid's enabled flag, and the grid reports to each cell whether that
            // cell is being dragged.
            LazyReorderableVerticalGrid(
                items = camsList,
                key = CameraUi::id,
                onMove = dashboardViewModel::onPositionChanged,
                modifier = Modifier.weight(1f),
                gridState = gridState,
                contentPadding = contentPadding,
                enabled = isSelectionModeOn,
            ) { ui, isDragging ->
                GridCard(
                    screen = screen,
                    ui = ui,
                    state = defaultCamerasState.value,
                    onCameraClick = {
                        onCameraClick(
                            mainNavController = mainNavController,
                            coroutineScope = coroutineScope,
                            dashboardState = dashboardState,
                            navigator = navigator,
                            ui = ui
                        )
                    },
                    onSelectCamera = dashboardViewModel::selectCamera,
                    isDragging = isDragging,
                    selectionMode = isSelectionModeOn,
                    selectedCamerasIds = dashboardState.selectedCamerasIds,
                )
            }
        }
        // With ExitTransition.None the panel disappears at once when selection mode ends; only its
        // appearance is animated.
        AnimatedVisibility(
            visible = isSelectionModeOn,
            exit = ExitTransition.None
        ) {
            // The navigation-bar insets are applied at the bottom and sides only, so the buttons
            // sit clear of the system navigation bar while the panel background still reaches the
            // edges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ZalravioTheme.colorScheme.surfaceContainer)
                    .windowInsetsPadding(
                        WindowInsets.navigationBars.only(
                            sides = WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal
                        )
                    )
                    .padding(horizontal = 16.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // All three actions are enabled only when at least one camera is selected.
                BottomPanelButton(
                    enabled = dashboardState.selectedCamerasIds.isNotEmpty(),
                    onClick = dashboardViewModel::onShareClick,
                    icon = painterResource(R.drawable.ic_share_24),
                )
                // Moving goes straight to the location selection screen instead of through the
                // view model, and it passes the ids that were selected at the time of the click.
                BottomPanelButton(
                    enabled = dashboardState.selectedCamerasIds.isNotEmpty(),
                    onClick = {
                        onMoveCamerasClick(
                            navigator = navigator,
                            state = dashboardState
                        )
                    },
                    icon = painterResource(R.drawable.ic_move_cameras),
                )
                BottomPanelButton(
                    enabled = dashboardState.selectedCamerasIds.isNotEmpty(),
                    onClick = dashboardViewModel::onDeleteClick,
                    icon = painterResource(R.drawable.ic_delete),
                )
            }
        }
    }
}

/**
 * Builds the monitor screen for the tapped camera. When no location is selected, the location id
 * falls back to "common", the same id that the subtitle logic checks for.
 */
internal fun onCameraClick(
    mainNavController: MainNavController?,
    coroutineScope: CoroutineScope,
    dashboardState: DashboardViewModel.State,
    navigator: Navigator,
    ui: CameraUi,
) {
    val screen = MonitorScreen(
        cameraId = ui.id,
        locationId = dashboardState.selectedLocation?.id ?: "common",
    )
    // When a main nav controller is present it opens the monitor as a detail; otherwise the screen
    // is pushed onto the Voyager navigator.
    if (mainNavController != null) {
        mainNavController.openDetail(screen)
    } else {
        // The push runs inside a coroutine launched from the composition's scope, not directly in
        // the click handler.
        coroutineScope.launch {
            navigator.push(
                item = screen,
            )
        }
    }
}

/**
 * Turns the selected id set into an immutable list as the argument for the location selection
 * screen.
 */
private fun onMoveCamerasClick(
    navigator: Navigator,
    state: DashboardViewModel.State,
) {
    navigator.push(
        item = DashboardCamerasLocationSelectionScreen(
            cameraIds = state.selectedCamerasIds.toImmutableList(),
        ),
    )
}


/**
 * A 60dp icon button for the selection panel; it has no label and shows its state only through the
 * icon's tint.
 */
@Composable
private fun BottomPanelButton(
    enabled: Boolean,
    onClick: () -> Unit,
    icon: Painter
) {
    IconButton(
        modifier = Modifier.size(60.dp),
        enabled = enabled,
        onClick = onClick,
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant.copy(alpha = if (enabled) 1f else 0.38f)
        )
    }
}

/**
 * A list row that owns its long-press menu flag. Because rows are keyed by camera id, the flag
 * stays with the camera it was opened on.
 */
@Composable
internal fun ListCard(
    screen: DashboardScreen,
    ui: CameraUi,
    state: CameraCardSubtitleState,
    onCameraClick: (CameraUi) -> Unit,
    onSelectCamera: (String) -> Unit,
    selectionMode: Boolean,
    selectedCamerasIds: ImmutableSet<String>,
    modifier: Modifier = Modifier,
) {
    var showMenu by remember {
        mutableStateOf(false)
    }

    Box(
        contentAlignment = Alignment.Center,
    ) {
        // In selection mode a tap toggles this camera's selection; outside it, a tap opens the
        // camera. A long press opens the menu only outside selection mode.
        ListCameraCard(
            camera = ui,
            modifier = modifier.background(
                ZalravioTheme.colorScheme.surfaceContainer,
                RoundedCornerShape(16.dp)
            ),
            cameraCardSubtitleState = state,
            onClick = {
                if (selectionMode) onSelectCamera(ui.id) else onCameraClick(it)
            },
            onLongClick = {
                if (!selectionMode) showMenu = true
            },
            isInActionMode = selectionMode,
            isChecked = selectedCamerasIds.contains(ui.id),
        )
        // The menu sits in the same centred Box as the card, so its anchor is placed at the card's
        // centre.
        CameraCardMenu(
            screen = screen,
            showMenu = showMenu,
            onDismiss = { showMenu = false },
            onSelectClick = {
                onSelectCamera(ui.id)
            },
        )
    }
}

/**
 * The grid version of ListCard: the same menu flag and click rules, with the card drawn by
 * DraggableCameraItem so that it can show drag elevation.
 */
@Composable
private fun GridCard(
    screen: DashboardScreen,
    ui: CameraUi,
    state: CameraCardSubtitleState,
    onCameraClick: (CameraUi) -> Unit,
    onSelectCamera: (String) -> Unit,
    isDragging: Boolean,
    selectionMode: Boolean,
    selectedCamerasIds: ImmutableSet<String>,
    modifier: Modifier = Modifier,
) {
    var showMenu by remember {
        mutableStateOf(false)
    }
    Box(
        contentAlignment = Alignment.Center,
    ) {
        DraggableCameraItem(
            ui = ui,
            isDragging = isDragging,
            selectionMode = selectionMode,
            state = state,
            selectCamera = {
                onSelectCamera(ui.id)
            },
            onClick = onCameraClick,
            onLongClick = {
                if (!selectionMode) showMenu = true
            },
            selectedCamerasIds = selectedCamerasIds,
            modifier = modifier,
        )
        CameraCardMenu(
            screen = screen,
            showMenu = showMenu,
            onDismiss = { showMenu = false },
            onSelectClick = {
                onSelectCamera(ui.id)
            },
        )
    }
}

/**
 * Long-press menu with two actions; each action runs its callback and then closes the menu.
 */
@Composable
private fun CameraCardMenu(
    screen: DashboardScreen,
    showMenu: Boolean,
    onDismiss: () -> Unit,
    onSelectClick: () -> Unit,
) {
    // The view model is looked up here without a factory, unlike in CamerasContainer.
    val vm = screen.getScreenModel<DashboardViewModel>()
    // A 1dp box serves as the dropdown's anchor point, so the menu opens from where this box is
    // placed and not from the card's edges.
    Box(
        modifier = Modifier.size(1.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The share item calls shareCurrentLocationCameras and passes no camera id, so it does not
        // share only the card that was pressed.
        FDropdownMenu(
            expanded = showMenu,
            onDismissRequest = onDismiss,
            items = {
            FMenuItem(
                title = stringResource(R.string.dashboard_camera_card_menu_select_button),
                leadingIconPainter = painterResource(R.drawable.ic_select_single),
                onItemClick = {
                    onSelectClick()
                    onDismiss()
                }
            )
            FMenuItem(
                title = stringResource(R.string.dashboard_camera_card_menu_share_button),
                leadingIconPainter = painterResource(R.drawable.ic_share_24),
                onItemClick = {
                    vm.shareCurrentLocationCameras()
                    onDismiss()
                }
            )
        })
    }
}

@Composable
private fun DraggableCameraItem(
    ui: CameraUi,
    isDragging: Boolean,
    selectionMode: Boolean,
    state: CameraCardSubtitleState,
    selectCamera: () -> Unit,
    onClick: (CameraUi) -> Unit,
    onLongClick: () -> Unit,
    selectedCamerasIds: ImmutableSet<String>,
    modifier: Modifier = Modifier,
) {
    // Elevation animates between 0dp and 16dp as the drag starts and ends, which lifts the dragged
    // card with a shadow.
    val elevation by animateDpAsState(
        targetValue = if (isDragging) 16.dp else 0.dp,
        label = "drag item"
    )
    // Starting a drag outside selection mode selects the dragged camera
    LaunchedEffect(isDragging) {
        // The effect reruns whenever isDragging changes, but only a change to true outside
        // selection mode selects the camera; the end of a drag does nothing here.
        if (isDragging && !selectionMode) {
            selectCamera()
        }
    }

    // Outside selection mode a tap opens the camera; inside it, a tap toggles selection.
    CameraCard(
        camera = ui,
        modifier = modifier
            .shadow(elevation)
            .background(
                color = ZalravioTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(8.dp)
            ),
        cameraCardSubtitleState = state,
        onClick = {
            if (selectionMode) selectCamera() else onClick(ui)
        },
        onLongClick = if (!selectionMode) {
            { onLongClick() }
        } else null,
        isInActionMode = selectionMode,
        isChecked = remember(selectedCamerasIds, ui) {
            // The check is cached until the selected set or this camera changes, and is then
            // computed again.
            selectedCamerasIds.contains(ui.id)
        }
    )
}
