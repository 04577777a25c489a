/*
 * Shows a TV dashboard that displays a loading screen, a QR-code empty state or a tabbed camera
 * grid, depending on the locations held by DashboardViewModel. Content collects the view model's
 * Orbit state and reduces it to one of three ScreenState values. It lays out a narrow button
 * column beside that main area. ButtonPanel opens search, the video wall and settings, and its
 * first two buttons work only when content is shown. DashboardContent builds location and room tab
 * rows that read the selected indices, rooms and cameras from the same state and report focus
 * changes back through selectLocation and selectRoom. Camera polling runs only while the screen is
 * resumed, and a camera click pushes MonitorScreen through onCameraClick.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package io.evsavan.zalravio.presentation.tv.dashboard.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.Tab
import androidx.tv.material3.TabDefaults
import androidx.tv.material3.TabRow
import androidx.tv.material3.TabRowDefaults
import androidx.tv.material3.Text
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.dashboard.viewModel.DashboardViewModel
import io.evsavan.zalravio.presentation.tv.monitor.view.MonitorScreen
import io.evsavan.zalravio.presentation.tv.navigation.LocalDrawerNavigator
import io.evsavan.zalravio.presentation.tv.settings.view.SettingsScreen
import io.evsavan.zalravio.presentation.tv.ui.CameraLazyGrid
import io.evsavan.zalravio.presentation.tv.ui.CameraTvCard
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.presentation.tv.videoWall.view.VideoWallScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.LoadingScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CameraCardSubtitleState
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import io.github.alexzhirkevich.qrose.options.QrLogo
import io.github.alexzhirkevich.qrose.options.QrLogoPadding
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.compose.collectAsState

/**
 * As a data class extending UniqueScreen, two DashboardScreen instances with the same action
 * compare equal.
 */
data class DashboardScreen(val action: String? = null) : UniqueScreen() {


    @Composable
    override fun Content() {
        // Resolves the Hilt-provided screen model scoped to this screen; DashboardContent looks it
        // up again within the same screen instead of receiving it as a parameter.
        val viewModel = getScreenModel<DashboardViewModel>()
        // Orbit's collectAsState exposes the container state as a Compose State, whose value is
        // read lazily inside the derived state below.
        val state = viewModel.collectAsState()
        val drawerNavigator = LocalDrawerNavigator.currentOrThrow

        // derivedStateOf makes this composable react only when the loading/empty/content bucket
        // changes, not every time cameras or selections inside the state change.
        val screenState by remember {
            derivedStateOf {
                when {
                    // Null locations mean nothing has arrived yet, an empty list means EMPTY, and
                    // any non-empty list means CONTENT; for example, locations = [] gives EMPTY
                    // and one location gives CONTENT.
                    state.value.locations == null -> ScreenState.LOADING
                    state.value.locations?.isEmpty() == true -> ScreenState.EMPTY
                    else -> ScreenState.CONTENT
                }
            }
        }


        // onStarted runs each time the lifecycle reaches STARTED, including after returning from
        // the background; the empty stop block means nothing is undone on stop.
        LifecycleStartEffect(viewModel) {
            viewModel.onStarted()
            onStopOrDispose { }
        }

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The row holds a 58dp button column, the weighted main area and a matching 58dp
            // spacer, so the content sits centred between equal side margins.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Settings opens in the drawer navigator instead of being pushed onto the main
                // navigator's stack.
                ButtonPanel(
                    screenState = screenState,
                    onSettingsClick = { drawerNavigator.open(SettingsScreen()) },
                    modifier = Modifier.width(58.dp)
                )

                Box(
                    modifier = Modifier.fillMaxHeight()
                        .weight(1f)
                ) {
                    // Switching buckets removes the previous branch from composition, so
                    // DashboardContent's lifecycle effect is disposed whenever the state falls
                    // back to LOADING or EMPTY.
                    when (screenState) {
                        ScreenState.LOADING -> {
                            LoadingScreen()
                        }

                        ScreenState.EMPTY -> {
                            DashboardEmptyState()
                        }

                        ScreenState.CONTENT -> {
                            DashboardContent()
                        }
                    }
                }
                HSpacer(58.dp)
            }
        }
    }

    /**
     * Takes the already derived screenState so that the buttons can be enabled or disabled without
     * reading the view model again.
     */
    @Composable
    private fun ButtonPanel(
        screenState: ScreenState,
        onSettingsClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        val navigator = LocalNavigator.currentOrThrow
        val drawerNavigator = LocalDrawerNavigator.currentOrThrow
        Column(
            modifier = modifier
                .focusProperties {
                    // While the drawer is open, this panel is marked unfocusable, which keeps
                    // D-pad focus from jumping back to these buttons behind the drawer.
                    canFocus = !drawerNavigator.isOpen
                },
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Search and the video wall stay disabled until at least one location exists, because
            // they depend on the CONTENT state.
            IconButton(
                onClick = {
                    navigator.push(CamerasSearchScreen())
                },
                enabled = screenState == ScreenState.CONTENT,
            ) {
                Icon(imageVector = Icons.Outlined.Search, "")
            }

            IconButton(
                onClick = {
                    navigator.push(VideoWallScreen())
                },
                enabled = screenState == ScreenState.CONTENT,
            ) {
                Icon(imageVector = Icons.Outlined.Search, "")
            }

            // Settings has no enabled condition, so it stays usable during loading and in the
            // empty state.
            IconButton(
                onClick = onSettingsClick,
            ) {
                Icon(imageVector = Icons.Outlined.Settings, "")
            }

        }
    }

    /**
     * Rendered only in the CONTENT state, so locations is non-empty when this first composes,
     * although rooms and cameras may still be null.
     */
    @Composable
    private fun DashboardContent() {
        val viewModel = getScreenModel<DashboardViewModel>()
        val navigator = LocalNavigator.currentOrThrow
        val state = viewModel.collectAsState()

        // Polling starts on resume and stops on pause or when this composable leaves composition,
        // so no camera polling runs while the dashboard shows loading or the empty state.
        LifecycleResumeEffect(viewModel) {
            viewModel.startPullingCameras()
            onPauseOrDispose {
                viewModel.stopPullingCameras()
            }
        }

        Column(
            modifier = Modifier.fillMaxSize().padding(top = 6.dp)
        ) {
            // Creates one FocusRequester per location, rebuilt whenever the locations list
            // changes; for example, three locations give requesters at indices 0 to 2.
            val locationFocusRequesters = remember(state.value.locations) {
                mutableStateOf(List(state.value.locations?.size ?: 0) { FocusRequester() })
            }

            // The indicator uses getOrNull, so a selected index outside the drawn tab positions
            // draws no pill instead of throwing.
            TabRow(
                selectedTabIndex = state.value.selectedLocationIndex,
                indicator = { tabPositions, doesTabRowHaveFocus ->
                    tabPositions.getOrNull(state.value.selectedLocationIndex)?.let { position ->
                        TabRowDefaults.PillIndicator(
                            currentTabPosition = position,
                            doesTabRowHaveFocus = doesTabRowHaveFocus,
                            activeColor = ZalravioTvTheme.colorScheme.primaryFixed
                        )
                    }
                },
                modifier = Modifier.focusRestorer {
                    // When focus re-enters the row, it is sent to the selected location's tab; an
                    // index past the list, such as 3 with three locations, yields a fresh
                    // requester that is not attached to any tab.
                    locationFocusRequesters.value.getOrElse(state.value.selectedLocationIndex) { FocusRequester() }
                }
            ) {
                state.value.locations?.let { locations ->
                    locations.forEachIndexed { index, location ->
                        Tab(
                            selected = index == state.value.selectedLocationIndex,
                            onFocus = { viewModel.selectLocation(location) },
                            colors = TabDefaults.pillIndicatorTabColors(
                                contentColor = ZalravioTvTheme.colorScheme.onSurfaceVariant,
                                focusedContentColor = ZalravioTvTheme.colorScheme.onSecondary,
                                focusedSelectedContentColor = ZalravioTvTheme.colorScheme.onPrimaryFixed
                            ),
                            modifier = Modifier.focusRequester(
                                locationFocusRequesters.value.getOrElse(index) { FocusRequester() }
                            ),
                        ) {
                            Text(
                                location.title,
                                modifier = Modifier.padding(
                                    vertical = 6.dp,
                                    horizontal = 12.dp
                                ),
                                style = ZalravioTheme.text.headline
                            )
                        }
                    }
                }
            }

            // Same per-tab requester scheme as for locations, keyed on the rooms list so the count
            // matches the room tabs.
            val roomsFocusRequesters = remember(state.value.rooms) {
                mutableStateOf(List(state.value.rooms?.size ?: 0) { FocusRequester() })
            }

            // The room row slides in once rooms is non-null; an empty rooms list still shows the
            // row, with no tabs.
            AnimatedVisibility(state.value.rooms != null) {
                Column {
                    VSpacer(24.dp)
                    TabRow(
                        selectedTabIndex = state.value.selectedRoomIndex,
                        indicator = { tabPositions, doesTabRowHaveFocus ->
                            tabPositions.getOrNull(state.value.selectedRoomIndex)
                                ?.let { position ->
                                    TabRowDefaults.UnderlinedIndicator(
                                        currentTabPosition = position,
                                        doesTabRowHaveFocus = doesTabRowHaveFocus,
                                        activeColor = ZalravioTvTheme.colorScheme.inversePrimary
                                    )
                                }
                        },
                        modifier = Modifier.focusRestorer {
                            // Restores focus to the selected room tab, falling back to an
                            // unattached requester when selectedRoomIndex is out of range.
                            roomsFocusRequesters.value.getOrElse(state.value.selectedRoomIndex) { FocusRequester() }
                        }.height(32.dp),
                    ) {
                        state.value.rooms?.let { rooms ->
                            rooms.forEachIndexed { index, room ->
                                Tab(
                                    selected = index == state.value.selectedRoomIndex,
                                    onFocus = { viewModel.selectRoom(room) },
                                    colors = TabDefaults.underlinedIndicatorTabColors(
                                        contentColor = ZalravioTvTheme.colorScheme.onSurfaceVariant,
                                        focusedContentColor = ZalravioTvTheme.colorScheme.onSurface,
                                        selectedContentColor = ZalravioTvTheme.colorScheme.primaryFixedDim
                                    ),
                                    modifier = Modifier.focusRequester(
                                        roomsFocusRequesters.value.getOrElse(index) { FocusRequester() }
                                    ),
                                ) {
                                    TvText(
                                        room.title,
                                        modifier = Modifier.padding(
                                            vertical = 6.dp,
                                            horizontal = 12.dp
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }

            VSpacer()

            // The broader the current selection, the more of the camera's location the card shows
            val cameraSubtitleState = remember(
                state.value.selectedLocation,
                state.value.selectedRoom
            ) {
                // A location id of "common" gives Full whatever the room is; otherwise a room id
                // of "common" gives OnlyRoom; anything else gives Nothing. The value is recomputed
                // only when either selection changes.
                mutableStateOf(
                    when {
                        state.value.selectedLocation?.id == "common" -> CameraCardSubtitleState.Full
                        state.value.selectedRoom?.id == "common" -> CameraCardSubtitleState.OnlyRoom
                        else -> CameraCardSubtitleState.Nothing
                    }
                )
            }

            // Null cameras render as an empty grid instead of skipping the grid.
            CameraLazyGrid {
                items(state.value.cameras ?: persistentListOf()) { camera ->
                    CameraTvCard(
                        camera = camera,
                        cameraCardSubtitleState = cameraSubtitleState.value,
                        modifier = Modifier,
                        onClick = { onCameraClick(navigator, state, camera.id) }
                    )
                }
            }
        }
    }

    /**
     * With no parameters and marked non-restartable, this body recomposes only when its caller
     * does.
     */
    @Composable
    @NonRestartableComposable
    private fun DashboardEmptyState() {
        // The QR painter places the outlined logo inside the code with zero natural padding around
        // it.
        val qrCodePainter = rememberQrCodePainter(
            data = "https://app.example/download",
            logo = QrLogo(
                painter = painterResource(R.drawable.logo_outline),
                padding = QrLogoPadding.Natural(0f)
            )
        )

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 300dp box gets a white rounded background first and 24dp padding after, so
                // the code is stretched by FillBounds into the inner 252dp square while the white
                // border stays visible.
                Image(
                    painter = qrCodePainter,
                    contentDescription = "QR code",
                    modifier = Modifier.size(300.dp)
                        .background(
                            color = Palette.keyWhite,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(24.dp),
                    contentScale = ContentScale.FillBounds,
                    alignment = Alignment.Center,
                )
                VSpacer(24.dp)
                TvText(
                    text = stringResource(R.string.dashboard_tv_empty_title),
                    style = ZalravioTvTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    /**
     * Bucket that Content derives from the nullability and emptiness of locations.
     */
    private enum class ScreenState {
        LOADING,
        EMPTY,
        CONTENT,
    }
}

/**
 * Opens the monitor for one camera and passes the selected location id, falling back to "common"
 * when no location is selected; for example, with selectedLocation null, it pushes
 * MonitorScreen(cameraId, "common").
 */
internal fun onCameraClick(
    navigator: Navigator,
    state: State<DashboardViewModel.State>,
    cameraId: String
) {
    navigator.push(MonitorScreen(cameraId, state.value.selectedLocation?.id ?: "common"))
}
