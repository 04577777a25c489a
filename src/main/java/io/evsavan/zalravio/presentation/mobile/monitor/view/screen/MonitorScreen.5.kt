package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.os.Parcelable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.FragmentContainer
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard.TryCloudStorageScreen
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventTypesFilter
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ArchiveCalendarRow
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.CameraCarousel
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.CollapsableBox
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@Parcelize
class MonitorScreen(
    private val cameraId: String,
    private val locationId: String,
    private val timelineContainerId: Int,
) : UniqueScreen(), Parcelable {


    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {

        val animationScope = LocalAnimationScope.current

        val viewModel = getViewModel<MonitorViewModel>()
        val manager = LocalFragmentManager.current
        val featureHosts = LocalFeatureHost.current
        val coroutineScope = rememberCoroutineScope()
        // The collapse behavior is created with this screen's coroutine scope and its nested
        // scroll connection is attached to the scaffold, so scrolling the content collapses the
        // boxes that share this behavior.
        val behavior = featureHosts.player.rememberPlayerCollapseBehavior(coroutineScope)
        // Fullscreen is kept in local remembered state, not in the view model, so it resets to
        // false whenever this content leaves composition.
        var isFullscreen by remember { mutableStateOf(false) }

        // This cast fails at runtime if the screen is shown by any other navigator type; the cloud
        // storage offer below relies on its show overload with collapse and background options.
        val navigator = Navigator.current as FBottomSheetNavigator
        val colorScheme = ZalravioTheme.colorScheme
        val state: State<MonitorViewModel.State> = viewModel.state.collectAsState()
        val listState = rememberLazyListState()
        // Calendar and filter visibility are plain booleans toggled by the row's buttons and
        // cleared by each modal's hide callback.
        val calendarState = remember { mutableStateOf(false) }
        val filterState = remember { mutableStateOf(false) }

        // The timeline fragment instance is remembered across recompositions so the container
        // factory always hands the same fragment to the transaction; its three receivers route
        // period, close and interval results back into this screen.
        val timelineFragment = featureHosts.timeline.rememberTimelineFragmentInstance(
            timelinePeriodReceiver = rememberResultListener<FragmentRef<TimelineFragment>, Long> { _, resultValue ->
                viewModel.addTime(resultValue)
                // After a period is picked on the timeline the player is expanded again; expand is
                // suspending, so it runs in the composition-bound scope and is cancelled if this
                // screen leaves composition.
                coroutineScope.launch {
                    featureHosts.player.expand()
                }
            },
            timelineClosedReceiver = rememberResultListener<FragmentRef<TimelineFragment>, Unit> { _, resultValue ->
                manager.findFragmentByTag("timeline")?.let {
                    // Removing by the "timeline" tag only works because the container factory
                    // below adds the fragment under that same tag; if the two tags differ, closing
                    // the timeline leaves the fragment attached.
                    manager.beginTransaction().remove(it).commit()
                }
            },
            timelineIntervalReceiver = rememberResultListener<FragmentRef<TimelineFragment>, Pair<Date, Date>> { _, resultValue ->
                viewModel.addInterval(resultValue.first, resultValue.second)
            }
        )

        BottomSheetScaffold(
            sheetContent = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The fragment is placed with replace rather than add, so re-running the
                    // factory for the same container swaps in the remembered instance instead of
                    // stacking a second timeline fragment.
                    FragmentContainer(
                        fragmentManager = manager,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 16.dp)
                            .fillMaxWidth(),
                        containerId = timelineContainerId,
                        factory = { transaction, id ->
                            transaction.replace(
                                id,
                                timelineFragment,
                                "timeline"
                            )
                        }
                    )
                }
            },
            modifier = Modifier
                .nestedScroll(behavior.nestedScrollConnection)
                .fillMaxSize(),
            topBar = {
                Column {
                    // The camera carousel is hidden in fullscreen so the player can take the
                    // space; the archive row below stays in the top bar either way.
                    AnimatedVisibility(visible = !isFullscreen) {
                        CollapsableBox(
                            maxHeight = 110.dp,
                            behavior = behavior,
                            visible = true,
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier.background(ZalravioTheme.colorScheme.surfaceContainer)
                            ) {
                                VSpacer()
                                CameraCarousel(
                                    this@MonitorScreen,
                                    locationId = locationId,
                                    availableCameras = state.value.availableCameras
                                )
                            }
                        }
                    }
                    // Both the archive row and the camera are composed inside the shared animation
                    // scope so they can animate together with other screens using the same scope.
                    with(animationScope) {
                        CollapsableBox(
                            maxHeight = 50.dp,
                            behavior = behavior,
                            visible = true,
                            animateInScope = this,
                        ) {
                            ArchiveCalendarRow(
                                onDateSelected = { calendarState.value = true },
                                calendar = state.value.calendar,
                                selectedDate = state.value.selectedDate,
                                eventsSelected = if (state.value.archiveMode == ArchiveMode.SD_CARD) {
                                    state.value.isRecordsFilterActive
                                } else {
                                    state.value.isEventTypesFilterActive
                                },
                                onDateChange = viewModel::selectDate,
                                onFilterButtonClick = { filterState.value = true },
                                isTimelineAvailable = state.value.timelineSelectionMode == TimelineSelectionMode.None,
                                archiveMode = state.value.archiveMode,
                                showSdCardSwitch = state.value.showSdCardSwitch,
                                onArchiveModeChange = viewModel::setArchiveMode,
                                listState = listState
                            )
                        }
                    }
                }
            }
        ) {
            // The modal needs a non-null calendar, so it is not composed at all until the state
            // carries one; the null check makes the following non-null assertion hold for this
            // read.
            if (state.value.calendar != null) {
                EventCalendarModal(
                    calendarState = state.value.calendar!!,
                    isVisible = calendarState.value,
                    hide = { calendarState.value = false }
                )
            }

            FilterModal(
                isVisible = filterState.value,
                hide = { filterState.value = false }
            ) {
                // The "recordings without events" toggle only applies to SD card archives
                EventTypesFilter(
                    selectedEventTypes = state.value.selectedEventTypes,
                    showRecordsWithoutEvents = if (state.value.archiveMode == ArchiveMode.SD_CARD) {
                        state.value.showRecordingsWithoutEvents
                    } else {
                        // Passing null rather than false lets the filter hide the toggle entirely
                        // for non-SD-card archives instead of showing it switched off.
                        null
                    },
                    onShowRecordsWithoutEventsChange = viewModel::setShowRecordingsWithoutEvents,
                    onEventTypesChange = { type, _ -> viewModel.selectEventType(type) }
                )
            }

            // The scaffold's inner padding is applied first so the camera starts below the top bar
            // instead of underneath it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(it)
                    .padding(horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                with(animationScope) {

                    Camera(
                        modifier = Modifier
                            .padding(0.dp)
                            .fillMaxWidth(),
                        isCollapsed = behavior.isCollapsed(),
                        selectedCamera = state.value.selectedCamera,
                        isFullscreen = isFullscreen,
                        isLoading = state.value.cameraState == CameraState.LOADING,
                        setCameraSize = { cameraSize ->
                            if (cameraSize.height > cameraSize.width) {
                                isFullscreen = !isFullscreen
                            } else {
                                // Both branches flip fullscreen; only the landscape-shaped branch
                                // (width at least height) also stops recording when leaving
                                // fullscreen, so a portrait-shaped size never changes the
                                // recording flag here.
                                isFullscreen = !isFullscreen
                                if (!isFullscreen) {
                                    viewModel.setIsRecording(false)
                                }
                            }
                        },
                        play = { viewModel.setPlaying(true) },
                        animateInScope = this,
                        isVideoPlaying = state.value.isPlaying,
                        isVideoRecording = state.value.isRecording,
                        isOrientationLandscape = state.value.isLandscape,
                        pause = { viewModel.setPlaying(false) },
                        stop = { viewModel.stop() },
                        setRecording = {
                            viewModel.setIsRecording(it)
                        },
                        replay = {
                            viewModel.replay()
                        },
                        changeLive = {
                            viewModel.changeToLive()
                        },
                        isLive = state.value.isLive,
                        onTouchControlsClick = {
                            viewModel.onTouchControlsClick()
                        },
                        isTimelineVisible = state.value.isTimelineVisible,
                        onOkClick = { dateStart: Long, dateEnd: Long? ->
                            viewModel.onOkClick(dateStart, dateEnd)
                            coroutineScope.launch {
                                // Confirming a range collapses the player, the counterpart to the
                                // expand after a timeline period result.
                                featureHosts.player.collapse()
                            }
                        },
                        locationId = locationId,
                        startProblemSectionLoading = viewModel::startProblemSectionLoading,
                        openCloudStorage = {
                            navigator.show(
                                TryCloudStorageScreen(cameraId = cameraId),
                                isCollapsable = true,
                                backgroundColor = colorScheme.surfaceContainer
                            )
                        }

                    )
                }

                VSpacer(height = 16.dp)
            }
        }
    }
}
