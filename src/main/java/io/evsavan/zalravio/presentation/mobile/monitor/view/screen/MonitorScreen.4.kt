package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.os.Parcelable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ArchiveCalendarRow
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.CameraCarousel
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.CollapsableBox
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.LiveButton
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.PlayersComponent
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.PortraitPtzController
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.TimelineSelectionControls
import io.evsavan.zalravio.presentation.mobile.monitor.view.sections.EventsSection
import io.evsavan.zalravio.presentation.mobile.monitor.view.sections.RecordsSection
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment
import io.evsavan.zalravio.ui.component.CameraModernBillingState
import io.evsavan.zalravio.ui.component.MonitorAlertBox
import io.evsavan.zalravio.ui.theme.FColorScheme
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.CoroutineScope

// This part of the MonitorScreen class holds the Compose layout that builds the monitor
// screen body: the camera area, the timeline, the archive and the records sections.
// Declared elsewhere and used here:
//   @Composable override fun Content(), whose scaffold content is monitorContent
//   private fun monitorPointerHandler(uiState: State<MonitorViewModel.State>, scope: CoroutineScope,
//           sheetState: SheetState): PointerInputEventHandler
//   private fun monitorAlertAction(sender: IAnalyticsSender, screen: MonitorScreen,
//           navigator: FBottomSheetNavigator, scheme: FColorScheme,
//           uiState: State<MonitorViewModel.State>): () -> Unit
//   private fun billingAction(sender: IAnalyticsSender, screen: MonitorScreen,
//           navigator: FBottomSheetNavigator, scheme: FColorScheme,
//           uiState: State<MonitorViewModel.State>): () -> Unit
//   private fun playersSheetAction(navigator: FBottomSheetNavigator, scheme: FColorScheme): () -> Unit
//   private fun showMonitorSettingsScreen(navigator: FBottomSheetNavigator, screen: MonitorScreen,
//           scheme: FColorScheme)
//   private fun setSettingsVisible(state: MutableState<Boolean>, value: Boolean)
//   private fun setCalendarVisible(state: MutableState<Boolean>, value: Boolean)
//   private fun setFilterVisible(state: MutableState<Boolean>, value: Boolean)
//   private fun hideSheet(scope: CoroutineScope, sheetState: SheetState)
//   @Composable private fun cameraCarouselContent(timelineScrollBehavior: TopAppBarScrollBehavior,
//           screen: MonitorScreen, uiState: State<MonitorViewModel.State>)
//   @Composable private fun timelineBarContent(listState: LazyListState,
//           uiState: State<MonitorViewModel.State>, model: MonitorViewModel,
//           calendarVisible: MutableState<Boolean>, filterVisible: MutableState<Boolean>)
//   private fun openRecordsSettings(navigator: FBottomSheetNavigator, screen: MonitorScreen,
//           scheme: FColorScheme)
//   @Composable private fun Timeline(manager: FragmentManager, containerId: Int, fragment: Fragment)
//   @Composable private fun limitExceededLabel()
class MonitorScreen(
    private val cameraId: String,
    private val locationId: String,
    private val timelineContainerId: Int
) : UniqueScreen("MonitorScreenKey"), Parcelable {

    @Composable
    private fun monitorContent(
        uiState: State<MonitorViewModel.State>,
        scope: CoroutineScope,
        sheetState: SheetState,
        windowType: WindowType,
        sender: IAnalyticsSender,
        screen: MonitorScreen,
        navigator: FBottomSheetNavigator,
        scheme: FColorScheme,
        settingsVisible: MutableState<Boolean>,
        manager: FragmentManager,
        fragment: TimelineFragment,
        model: MonitorViewModel,
        calendarVisible: MutableState<Boolean>,
        filterVisible: MutableState<Boolean>,
        paddingValues: PaddingValues
    ) {

        // The handler is rebuilt only when the state holder, scope or sheet state changes. This
        // keeps pointerInput from restarting on every recomposition.
        val handler = remember(uiState, scope, sheetState) {
            monitorPointerHandler(uiState, scope, sheetState)
        }
        // Only TabletLandscape gets the split layout. Every other window type, including other
        // tablet variants, uses the single-column phone layout.
        val isTablet = windowType is WindowType.TabletLandscape

        // The pointerInput key includes the fullscreen flag, so the gesture handler is restarted
        // whenever fullscreen is toggled.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(uiState.value.fullscreen, handler),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // On tablets this column takes two thirds of the row width, against the side
                // column's weight of 1. On phones it fills the width.
                Column(
                    modifier = if (isTablet) Modifier.weight(2f) else Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // On tablets the top alert box is never shown, whatever the visibility flag
                    // says.
                    if (!isTablet && uiState.value.isTopCameraAlertBoxVisible) {
                        MonitorAlertBox(
                            billingState = uiState.value.billingState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            onAlertBoxActionDefaultClick = remember(sender, screen, uiState, navigator, scheme) {
                                monitorAlertAction(sender, screen, navigator, scheme, uiState)
                            }
                        )
                    }

                    // Only offered while in fullscreen
                    val onExitFullscreen: (() -> Unit)? = if (uiState.value.fullscreen) {
                        // The lambda is only created while in fullscreen. Outside fullscreen, null
                        // is passed so the player offers no exit action.
                        remember(scope, sheetState) { { hideSheet(scope, sheetState) } }
                    } else null

                    PlayersComponent(
                        screen,
                        screen.cameraId,
                        uiState.value.fullAccess,
                        uiState.value.archiveAvailable,
                        remember(navigator, screen, scheme) {
                            { showMonitorSettingsScreen(navigator, screen, scheme) }
                        },
                        remember { { setSettingsVisible(settingsVisible, true) } },
                        remember(navigator, scheme) { playersSheetAction(navigator, scheme) },
                        onExitFullscreen,
                        Modifier.fillMaxWidth()
                    )

                    if (isTablet) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // On tablets only the timeline fragment goes below the player. It is
                            // removed in fullscreen.
                            if (!uiState.value.fullscreen) {
                                screen.Timeline(
                                    manager = manager,
                                    containerId = screen.timelineContainerId,
                                    fragment = fragment
                                )
                            }
                        }
                    } else {
                        // The PTZ controller replaces the whole timeline and archive area, but
                        // only when not in fullscreen, PTZ mode is on and a device id exists.
                        when {
                            !uiState.value.fullscreen
                                    && uiState.value.ptzControlMode
                                    && uiState.value.deviceId != null -> {
                                // The fallback to an empty string is never reached, because the
                                // when-branch already requires a non-null deviceId.
                                PortraitPtzController(
                                    screen = screen,
                                    deviceId = uiState.value.deviceId ?: "",
                                    onStopPtzMode = remember { { model.stopPtzMode() } }
                                )
                            }

                            else -> {
                                val density = LocalDensity.current
                                val listState = rememberLazyListState()
                                // Two separate exit-until-collapsed behaviours are used. One
                                // drives the camera carousel and the other drives the cloud
                                // timeline box, so each collapses on its own.
                                val topNestedScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
                                val midRivenScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
                                // The timeline bar may only take scroll while the mid collapsable
                                // box is fully expanded (0) or fully collapsed (1). Mid-way values
                                // such as 0.4 return false, so the middle box finishes its
                                // collapse before the bar reacts.
                                val canTimeLineScroll = remember(midRivenScrollBehavior) {
                                    {
                                        val fraction = midRivenScrollBehavior.state.collapsedFraction
                                        fraction == 1.0f || fraction == 0.0f
                                    }
                                }
                                // The enter-always behaviour lets the timeline bar reappear on any
                                // upward scroll, gated by canTimeLineScroll.
                                val scrollBehavior =
                                    TopAppBarDefaults.enterAlwaysScrollBehavior(canScroll = canTimeLineScroll)
                                val archiveDate = uiState.value.selectedDate

                                // Resetting the offset to NaN whenever the selected archive date
                                // changes discards the scroll position accumulated for the
                                // previous date. The reset happens once per distinct date, not on
                                // every recomposition.
                                LaunchedEffect(archiveDate) {
                                    scrollBehavior.state.contentOffset = Float.NaN
                                }

                                AnimatedVisibility(
                                    visible = uiState.value.isCamerasCarouselVisible,
                                    enter = expandVertically(),
                                    exit = shrinkVertically()
                                ) {
                                    screen.cameraCarouselContent(
                                        timelineScrollBehavior = topNestedScrollBehavior,
                                        screen = screen,
                                        uiState = uiState
                                    )
                                }

                                // The nested-scroll chain is ordered outermost first. When the
                                // carousel is shown it collapses before the other behaviours. It
                                // is left out when hidden so that a gone carousel never consumes
                                // scroll.
                                val horizontalScrollModifier = Modifier
                                    .then(
                                        if (uiState.value.isCamerasCarouselVisible)
                                            Modifier.nestedScroll(topNestedScrollBehavior.nestedScrollConnection)
                                        else Modifier
                                    )
                                    .nestedScroll(scrollBehavior.nestedScrollConnection)
                                    .nestedScroll(midRivenScrollBehavior.nestedScrollConnection)
                                Column(
                                    modifier = horizontalScrollModifier,
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    if (!uiState.value.fullscreen) {
                                        Column(
                                            modifier = Modifier
                                                .background(ZalravioTheme.colorScheme.surfaceContainer)
                                                .verticalScroll(rememberScrollState()),
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                        ) {
                                            // The timeline fragment and the download-limit label
                                            // appear only in cloud archive mode. In SD-card mode
                                            // only the timeline bar is shown.
                                            if (uiState.value.archiveMode == ArchiveMode.CLOUD) {
                                                Box(
                                                    modifier = Modifier,
                                                    contentAlignment = Alignment.TopStart
                                                ) {
                                                    val limitHeight = 100.dp
                                                    CollapsableBox(
                                                        modifier = Modifier.onSizeChanged(
                                                            remember(
                                                                density,
                                                                model
                                                            ) {
                                                                {
                                                                    // The measured height is converted from pixels to dp
                                                                    // and divided by 100 to get a fraction. For example,
                                                                    // 150 px at density 1.5 is 100 dp, giving a fraction
                                                                    // of 1.0. The divisor matches limitHeight, so
                                                                    // changing one requires changing the other.
                                                                    val fraction =
                                                                        density.toDp(it.height).value / 100f
                                                                    model.setTimelineFullHeightFraction(
                                                                        fraction
                                                                    )
                                                                }
                                                            }
                                                        ),
                                                        maxHeight = limitHeight,
                                                        scrollBehavior = midRivenScrollBehavior
                                                    )

                                                    // The fragment container comes after the
                                                    // CollapsableBox inside the same Box, so it is drawn
                                                    // on top of it.
                                                    screen.Timeline(
                                                        manager = manager,
                                                        containerId = screen.timelineContainerId,
                                                        fragment = fragment
                                                    )
                                                }
                                                // The smart cast is spelled out because
                                                // uiState.value is re-read each time. The label
                                                // shows only while a download selection has exceeded
                                                // its limit.
                                                AnimatedVisibility(
                                                    visible = uiState.value.timelineSelectionMode
                                                            is TimelineSelectionMode.Download
                                                            && (uiState.value.timelineSelectionMode
                                                            as TimelineSelectionMode.Download).limitExceeded
                                                ) {
                                                    limitExceededLabel()
                                                }
                                            }
                                            // autoExpandOnChange lets the bar reopen by itself
                                            // when its content changes, even after scrolling has
                                            // hidden it.
                                            CollapsableBox(
                                                maxHeight = 64.dp,
                                                scrollBehavior = scrollBehavior,
                                                autoExpandOnChange = true
                                            ) {
                                                timelineBarContent(
                                                    listState = listState,
                                                    uiState = uiState,
                                                    model = model,
                                                    calendarVisible = calendarVisible,
                                                    filterVisible = filterVisible
                                                )
                                            }
                                        }
                                    }

                                    // The billing alert takes priority over selection controls and
                                    // archive sections. It shows only in cloud mode, outside
                                    // fullscreen, with no subscription or an expired trial.
                                    if (uiState.value.billingState == CameraModernBillingState.NoSubscriptionOrTrialIsExpired
                                        && !uiState.value.fullscreen
                                        && uiState.value.archiveMode == ArchiveMode.CLOUD
                                    ) {
                                        MonitorAlertBox(
                                            billingState = uiState.value.billingState,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 16.dp)
                                                .clip(RoundedCornerShape(12.dp)),
                                            onAlertBoxActionDefaultClick = remember(sender, screen, uiState, navigator, scheme) {
                                                billingAction(sender, screen, navigator, scheme, uiState)
                                            }
                                        )
                                    } else if (uiState.value.timelineSelectionMode
                                        !is TimelineSelectionMode.None
                                    ) {
                                        io.evsavan.zalravio.presentation.mobile.monitor.view.components.TimelineSelectionControls()
                                    } else {
                                        // Without a device id, neither the archive sections nor
                                        // the live button are shown.
                                        if (uiState.value.deviceId != null) {
                                            Box(
                                                modifier = Modifier.fillMaxSize(),
                                                contentAlignment = Alignment.TopStart
                                            ) {
                                                // The when covers only CLOUD and SD_CARD. Adding a
                                                // new ArchiveMode value will stop this from
                                                // compiling until it is handled here.
                                                when (uiState.value.archiveMode) {
                                                    ArchiveMode.CLOUD -> {
                                                        EventsSection(
                                                            screen = screen
                                                        )
                                                    }

                                                    ArchiveMode.SD_CARD -> {
                                                        RecordsSection(
                                                            screen = screen,
                                                            model = model,
                                                            onRecordSettingsClicked = remember {
                                                                {
                                                                    screen.openRecordsSettings(
                                                                        navigator,
                                                                        screen,
                                                                        scheme
                                                                    )
                                                                }
                                                            },
                                                            onRecordClicked = remember { { model.onRecordClicked(it) } }
                                                        )
                                                    }
                                                }


                                                // The live button floats 40 dp above the bottom edge
                                                // of the archive box and is hidden in fullscreen.
                                                AnimatedVisibility(
                                                    visible = !uiState.value.fullscreen
                                                            && uiState.value.isLiveButtonVisible,
                                                    modifier = Modifier
                                                        .align(Alignment.BottomCenter)
                                                        .padding(bottom = 40.dp),
                                                    enter = scaleIn(),
                                                    exit = scaleOut()
                                                ) {
                                                    LiveButton(
                                                        onLiveClicked = remember(model) {
                                                            { model.setArchiveMode(ArchiveMode.CLOUD) }
                                                        }
                                                    )
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The tablet side column is removed entirely in fullscreen, which lets the player
                // column take the whole row.
                if (isTablet && !uiState.value.fullscreen) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The carousel is skipped when no cameras are available, so an empty list
                        // produces no row.
                        if (uiState.value.availableCameras.isNotEmpty()) {
                            CameraCarousel(
                                screen = screen,
                                locationId = screen.locationId,
                                cameras = uiState.value.availableCameras
                            )
                        }
                        // The calendar row is hidden when there are no calendar items.
                        if (uiState.value.calendar.isNotEmpty()) {
                            ArchiveCalendarRow(
                                onCalendarClicked = remember { { setCalendarVisible(calendarVisible, true) } },
                                items = uiState.value.calendar,
                                selectedDate = uiState.value.selectedDate,
                                isFilterActive = if (uiState.value.archiveMode == ArchiveMode.SD_CARD) uiState.value.isRecordsFilterActive else uiState.value.isEventTypesFilterActive,
                                onDateSelected = remember { { model.selectDate(it) } },
                                onFilterClicked = remember { { setFilterVisible(filterVisible, true) } },
                                isFilterAvailable = uiState.value.timelineSelectionMode == TimelineSelectionMode.None,
                                archiveMode = uiState.value.archiveMode
                            )
                        }
                        // Unlike the phone layout, this always shows the events section, whatever
                        // the archive mode, billing state or device id.
                        EventsSection(screen = screen)
                    }

                }
            }
        }
    }

}
