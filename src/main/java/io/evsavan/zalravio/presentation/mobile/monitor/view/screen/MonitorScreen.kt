/*
 * Renders the monitor screen for one camera. It shows the players, a timeline hosted in a
 * Fragment, a date row, events or SD card records and billing alerts, with one layout for phones
 * and one for landscape tablets. Content builds the shared pieces (view model, standard sheet
 * state, local visibility flags and a single TimelineFragment) and hands them to monitorContent,
 * which picks what to draw from window type, fullscreen, PTZ mode and archive mode.
 * MonitorSideEffects ties the view model and players model to lifecycle, system bars, orientation
 * and the start destination. HandleMonitorUiEvents turns one-shot view model events into toasts,
 * snackbars, a dialog, a permission request or navigation.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.os.Parcelable
import android.view.View
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import kotlinx.parcelize.Parcelize
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.log.logde
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.analytics.LocalAnalyticsSender
import io.evsavan.zalravio.application.utils.date.toDate
import io.evsavan.zalravio.application.utils.LocalFragmentManager
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ArchiveDatePickerDialog
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.DeviceRotationListener
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment
import io.evsavan.zalravio.ui.FModalBottomSheet
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.compose.material3.Snackbar
import androidx.compose.runtime.State
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.AccessManagementScreen
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.InvitationLinkCreationScreen
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.MonitorSettingsScreen
import io.evsavan.zalravio.presentation.mobile.downloads.KmmDownloadsScreen
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.TopBar
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment.PaymentScreen
import io.evsavan.zalravio.ui.component.CameraModernBillingState
import io.evsavan.zalravio.ui.theme.FColorScheme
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
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.foundation.lazy.LazyListState
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventTypesFilter
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.fragment.app.FragmentManager
import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ArchiveCalendarRow
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.CameraCarousel
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.CollapsableBox
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.LiveButton
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.PlayersComponent
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.PortraitPtzController
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.TimelineSelectionControls
import io.evsavan.zalravio.presentation.mobile.monitor.view.sections.EventsSection
import io.evsavan.zalravio.presentation.mobile.monitor.view.sections.RecordsSection
import io.evsavan.zalravio.ui.component.MonitorAlertBox
import kotlinx.coroutines.CoroutineScope
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.hilt.getScreenModel
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination.Camera
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.ui.rememberWindowInsetController
import android.Manifest
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.AlertNotificationsSettingsScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.main.tabs.EmptyDetailScreen
import io.evsavan.zalravio.ui.component.FAlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.evsavan.zalravio.application.utils.navigator.FragmentContainer

/**
 * A navigator screen for one camera, started in the given init mode (live by default) within a
 * location ("common" unless given). It is Parcelable, so the three constructor values survive
 * being saved and restored. They feed the view model factory, the timeline fragment arguments and
 * every sheet opened for this camera.
 */
@Parcelize
class MonitorScreen(
    private val cameraId: String,
    private val initMode: MonitorInitMode = MonitorInitMode.Live(),
    private val locationId: String = "common"
) : UniqueScreen(), Parcelable {

    /**
     * The view id of the fragment container that hosts the timeline. Parcelize writes only the
     * primary constructor properties, so a restored instance generates a new id. Several Timeline
     * call sites share this id, but their conditions never hold together: the inline ones need
     * fullscreen off, and the bottom sheet one needs fullscreen on.
     */
    private val timelineContainerId = View.generateViewId()

    /**
     * Builds the screen's shared state and composes the scaffold, the fullscreen timeline sheet,
     * the filter sheet and the mode select sheet around monitorContent. UI events and lifecycle
     * effects are delegated to HandleMonitorUiEvents and MonitorSideEffects, which read the same
     * view model through rememberViewModel.
     */
    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    override fun Content() {
        val analyticsSender = LocalAnalyticsSender.currentOrThrow
        val coroutineScope = rememberCoroutineScope()
        val bottomSheetCoroutineScope = rememberCoroutineScope()
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val colorScheme = ZalravioTheme.colorScheme
        val windowType = currentWindowType()
        // The same view model is also fetched inside MonitorSideEffects and HandleMonitorUiEvents
        // through rememberViewModel.
        val viewModel = rememberViewModel()
        // The State object itself is passed down to children, so they read uiState.value when they
        // run or recompose, not a snapshot taken here.
        val uiState = viewModel.state.collectAsState()
        val state by uiState
        val fragmentManager = LocalFragmentManager.current
        val screenWidthDp = LocalConfiguration.current.screenWidthDp

        // These local flags are flipped by lambdas handed to monitorContent and reset by the
        // dialog and sheet dismiss callbacks below.
        var isDatePickerVisible by remember { mutableStateOf(false) }
        var bottomSheetVisible by remember { mutableStateOf(false) }
        var isFullscreenNestedSheetVisible by remember { mutableStateOf(false) }
        val snackBarHostState = remember { SnackbarHostState() }
        // skipHiddenState is false so the fullscreen timeline sheet can be hidden completely, both
        // by the initial hide below and by the exit fullscreen action in monitorContent.
        val standardBottomSheetState = rememberStandardBottomSheetState(skipHiddenState = false)
        // Remembered here, outside the fullscreen branch, so it outlives the branch leaving
        // composition and the initial hide runs only once per Content composition.
        var hasInitiallyExpandedSheet by remember { mutableStateOf(false) }
        // Keyed on userScrolling, so the target is rebuilt on every change. For example, scrolling
        // true gives 0.1 and false gives 1.0. The animated value below then fades the fullscreen
        // sheet background between them.
        val fullscreenContainerAlphaTargetValue by remember(state.userScrolling) {
            mutableFloatStateOf(if (state.userScrolling) 0.1f else 1.0f)
        }
        val fullscreenContainerAlpha by animateFloatAsState(
            targetValue = fullscreenContainerAlphaTargetValue,
            label = "fullscreenContainerAlpha"
        )
        
        // Created once and kept across recompositions, so every Timeline host commits this same
        // instance. The trace log line is written only when the debug logger is enabled.
        val fragment = remember {
            TimelineFragment().apply {
                // Combining the camera id with the creation time makes each fragment creation
                // distinguishable in the log.
                val traceId = "moninit-screen-${cameraId}-${System.currentTimeMillis()}"
                if (MonitorInitDebugLogger.enabled) {
                    logde(
                        "MonInit traceId=$traceId stage=monitorScreen_createTimelineFragment " +
                            "cameraId=$cameraId initMode=$initMode fragment=$this"
                    )
                }
                // The fragment receives its camera and init mode only through these bundle keys.
                arguments = bundleOf(
                    "camera_id" to cameraId,
                    "monitorInitMode" to initMode
                )
            }
        }

        // Rebuilt only when the bottom sheet navigator or colour scheme changes. It is invoked
        // when an archive export succeeds.
        val monitorNavigationAction =
            remember(bottomSheetNavigator, colorScheme) {
                OpenDownloadsSheetCallback(bottomSheetNavigator, colorScheme)
            }

        HandleMonitorUiEvents(
            state = snackBarHostState,
            onExportArchiveSuccess = monitorNavigationAction
        )
        MonitorSideEffects()

        // Keyed on the fragment, so the effect result returned by RemoveTimelineFragmentEffect
        // runs its disposal when this composition leaves or the fragment instance changes.
        DisposableEffect(fragment) {
            RemoveTimelineFragmentEffect(fragmentManager, fragment)
        }

        // Any selection mode other than None, such as a download selection, makes the system back
        // press end selection instead of leaving the screen.
        val isSelectionMode = state.timelineSelectionMode !is TimelineSelectionMode.None
        BackHandler(enabled = isSelectionMode) {
            viewModel.stopSelectionMode()
        }
        // Each rotation reported by the listener goes to the view model. The orientation effect in
        // MonitorSideEffects later reads it as state.deviceRotation.
        DeviceRotationListener { rotation ->
            viewModel.updateRotation(rotation)
        }
        // The dialog is shown only while isDatePickerVisible is true. The date row sets that flag
        // through calendarVisible, and the dialog's dismiss clears it. A confirmed date is
        // converted and passed to selectDate.
        ArchiveDatePickerDialog(
            showDialog = isDatePickerVisible,
            onDismiss = { isDatePickerVisible = false },
            onConfirm = { viewModel.selectDate(it.toDate()) },
            calendar = state.calendar,
            selectedDate = state.selectedDate
        )
        // The top bar, snackbar host and content share this scaffold. Its padding values are
        // forwarded so the content row sits below the top bar.
        Scaffold(
            topBar = {
                TopBar(
                    this,
                    analyticsSender,
                    uiState,
                    bottomSheetNavigator,
                    colorScheme,
                    viewModel
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackBarHostState)
            },
            containerColor = if (state.fullscreen) {
                // Fullscreen uses a fixed black background regardless of the theme. Otherwise the
                // theme's surface container colour applies.
                Palette.keyBlack
            } else ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValues ->
            monitorContent(
                uiState,
                coroutineScope,
                standardBottomSheetState,
                windowType,
                analyticsSender,
                this,
                bottomSheetNavigator,
                colorScheme,
                { bottomSheetVisible = it },
                fragmentManager,
                fragment,
                viewModel,
                { isDatePickerVisible = it },
                { isFullscreenNestedSheetVisible = it },
                paddingValues
            )
        }
        // The timeline moves into a bottom sheet only in fullscreen cloud mode without PTZ
        // control. In every other case it stays inline, or is absent, inside monitorContent.
        if (state.fullscreen && !state.ptzControlMode && state.archiveMode == ArchiveMode.CLOUD) {
            // Wraps the same standardBottomSheetState that monitorContent uses for its drag
            // handler and its exit fullscreen hide, so those act on this sheet.
            val bottomSheetState = rememberBottomSheetScaffoldState(standardBottomSheetState)
            val containerColor =
                ZalravioTheme.colorScheme.surface.copy(alpha = fullscreenContainerAlpha)
            // With zero peek height and no drag handle, the sheet is fully out of view when
            // hidden. It is opened only by changing the shared sheet state, and its width is
            // capped at the screen width.
            BottomSheetScaffold(
                sheetContent = {
                    Timeline(fragmentManager, timelineContainerId, fragment)
                },
                scaffoldState = bottomSheetState,
                sheetPeekHeight = 0.dp,
                sheetMaxWidth = screenWidthDp.dp,
                sheetContainerColor = containerColor,
                sheetDragHandle = null,
                content = {}
            )
            // Starts each time the fullscreen branch enters composition, but the flag makes the
            // body run only on the first entry. It suspends until the sheet's target value first
            // becomes PartiallyExpanded, then hides it, so the first fullscreen entry begins with
            // the timeline hidden.
            LaunchedEffect(Unit) {
                if (hasInitiallyExpandedSheet) return@LaunchedEffect
                hasInitiallyExpandedSheet = true
                snapshotFlow { standardBottomSheetState.targetValue }
                    .first { it == SheetValue.PartiallyExpanded }
                standardBottomSheetState.hide()
            }
        }
        // Opened through the filterVisible callback from the date row. skipPartiallyExpanded makes
        // it open straight to full height.
        FModalBottomSheet(
            show = isFullscreenNestedSheetVisible,
            onDismissRequest = { isFullscreenNestedSheetVisible = false },
            skipPartiallyExpanded = true
        ) {
            modalSheetBody(
                state = state,
                viewModel = viewModel
            )
        }
        // Starts again on every change of bottomSheetVisible. The show call runs in a separate
        // remembered scope, so when onDismiss sets the flag back to false and restarts this
        // effect, that show coroutine is not cancelled.
        LaunchedEffect(bottomSheetVisible) {
            if (bottomSheetVisible) {
                bottomSheetCoroutineScope.launch {
                    bottomSheetNavigator.show(
                        BottomSheetContent.ModeSelect(
                            screen = this@MonitorScreen,
                            colorScheme = colorScheme,
                            onDismiss = { bottomSheetVisible = false }
                        )
                    )
                }
            }
        }
    }

    /**
     * Pushes access management and invitation link creation for this camera in one fullscreen
     * call, in that order. The colour scheme argument is not read.
     */
    internal fun showSharingScreen(
        navigator: FBottomSheetNavigator,
        screen: MonitorScreen,
        colorScheme: FColorScheme,
    ) {
        navigator.pushFullscreen(
            screens = listOf(
                AccessManagementScreen(cameraId = screen.cameraId),
                InvitationLinkCreationScreen(cameraIds = listOf(screen.cameraId))
            )
        )
    }

    /**
     * Always reports a payment_required event with source camera first. The billing state then
     * chooses the screen. For example, Trial opens BillingStartScreen with a plan selector for
     * this camera, SubscriptionExpiredAndHasPaymentMethod opens PaymentScreen, and a null state
     * opens nothing.
     */
    internal fun onPayClick(
        analyticsSender: IAnalyticsSender,
        screen: MonitorScreen,
        fBottomSheetNavigator: FBottomSheetNavigator,
        colorScheme: FColorScheme,
        state: State<MonitorViewModel.State>
    ) {
        analyticsSender.reportEvent("payment_required", "source" to "camera")
        val selection = BillingStartScreen.Option.FromPlanSelector(listOf(screen.cameraId))
        // Reads state.value when called, so a click uses the billing state current at that moment,
        // not the one when the lambda was remembered.
        when (state.value.billingState) {
            CameraModernBillingState.NoSubscriptionOrTrialIsExpired,
            CameraModernBillingState.Trial -> {
                fBottomSheetNavigator.pushFullscreen(
                    screen = BillingStartScreen(
                        option = selection
                    ),
                    containerColor = colorScheme.surfaceContainer
                )
            }

            CameraModernBillingState.SubscriptionExpiredAndNoPaymentMethod,
            CameraModernBillingState.SubscriptionExpiredAndHasPaymentMethod,
            is CameraModernBillingState.PaymentSoonAndTrialIsExpired -> {
                fBottomSheetNavigator.pushFullscreen(
                    screen = PaymentScreen(),
                    containerColor = colorScheme.surfaceContainer
                )
            }

            null -> {}
        }
    }

    /**
     * Adapts the screen's helpers to the TopBar component. Each callback is remembered against the
     * objects it captures, so TopBar receives stable lambdas between recompositions.
     */
    @Composable
    private fun TopBar(
        screen: MonitorScreen,
        analyticsSender: IAnalyticsSender,
        state: State<MonitorViewModel.State>,
        fBottomSheetNavigator: FBottomSheetNavigator,
        currentColorScheme: FColorScheme,
        viewModel: MonitorViewModel,
    ) {
        // This call resolves to the TopBar component with named parameters, not to this private
        // overload.
        TopBar(
            cameraId = screen.cameraId,
            onPayClick = remember(
                analyticsSender,
                screen,
                state,
                fBottomSheetNavigator,
                currentColorScheme
            ) {
                { onPayClick(analyticsSender, screen, fBottomSheetNavigator, currentColorScheme, state) }
            },
            onShareClick = remember(fBottomSheetNavigator, screen, currentColorScheme) {
                { showSharingScreen(fBottomSheetNavigator, screen, currentColorScheme) }
            },
            onSettingsClick = remember(fBottomSheetNavigator, screen, currentColorScheme) {
                { showMonitorSettingsScreen(fBottomSheetNavigator, screen, currentColorScheme) }
            },
            onExportClick = remember(viewModel) {
                {
                    // Export and archive deletion only switch the view model into their selection
                    // modes. While in one, the back handler in Content calls stopSelectionMode.
                    viewModel.exportMode()
                }
            },
            onDeleteArchiveClick = remember(viewModel) {
                {
                    viewModel.archiveDeletionMode()
                }
            },
        )
    }

    // The camera carousel above the timeline; it collapses with the top scroll behaviour.
    @Composable
    private fun cameraCarouselContent(
        timelineScrollBehavior: TopAppBarScrollBehavior,
        screen: MonitorScreen,
        uiState: State<MonitorViewModel.State>
    ) {
        // Capped at 104 dp. It collapses as the top exitUntilCollapsed behaviour consumes scroll
        // in monitorContent.
        CollapsableBox(maxHeight = 104.dp, scrollBehavior = timelineScrollBehavior) {
            screen.CameraCarousel(locationId = screen.locationId, cameras = uiState.value.availableCameras)
        }
    }

    // The date row under the timeline, as on the tablet side column, with the archive switch.
    @Composable
    private fun timelineBarContent(
        listState: LazyListState,
        uiState: State<MonitorViewModel.State>,
        model: MonitorViewModel,
        calendarVisible: (Boolean) -> Unit,
        filterVisible: (Boolean) -> Unit
    ) {
        // The filter highlight follows the archive mode: SD card uses the records filter flag, and
        // every other mode uses the event types flag. The filter button is enabled only when no
        // selection mode is active.
        ArchiveCalendarRow(
            onDatePickerClick = remember { { calendarVisible(true) } },
            calendar = uiState.value.calendar,
            selectedDate = uiState.value.selectedDate,
            isFilterSelected = if (uiState.value.archiveMode == ArchiveMode.SD_CARD) uiState.value.isRecordsFilterActive else uiState.value.isEventTypesFilterActive,
            onDateClick = remember(model) { { model.selectDate(it) } },
            onFilterClick = remember { { filterVisible(true) } },
            isFilterEnabled = uiState.value.timelineSelectionMode == TimelineSelectionMode.None,
            archiveMode = uiState.value.archiveMode,
            isArchiveSwitchVisible = uiState.value.showSdCardSwitch,
            onArchiveModeSelected = remember(model) { { model.setArchiveMode(it) } },
            calendarListState = listState
        )
    }

    // The event type filter; in SD card mode it also offers recordings without events.
    @Composable
    private fun modalSheetBody(state: MonitorViewModel.State, viewModel: MonitorViewModel) {
        // The recordings-without-events option is passed only in SD card mode; any other mode
        // passes null. Type changes ignore the second callback argument and forward just the type
        // to selectEventType.
        EventTypesFilter(
            selectedEventTypes = state.selectedEventTypes,
            showRecordingsWithoutEvents = state.showRecordingsWithoutEvents.takeIf { state.archiveMode == ArchiveMode.SD_CARD },
            onShowRecordingsWithoutEventsChanged = remember(viewModel) { { viewModel.setShowRecordingsWithoutEvents(it) } },
            onTypeSelectionChanged = remember(viewModel) { { type, _ -> viewModel.selectEventType(type) } }
        )
    }

    @Composable
    private fun SnackbarContent(snackbarHostState: SnackbarHostState) {
        SnackbarHost(snackbarHostState) {
            Snackbar(snackbarData = it)
        }
    }

    /**
     * Lays out the screen body. On a landscape tablet it uses two columns: players over the
     * timeline, and a side column with carousel, date row and events. On a phone it uses one
     * column, where the player is followed by a PTZ controller or by the collapsible carousel,
     * timeline, date row and the section chosen by billing, selection and archive modes.
     */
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
        settingsVisible: (Boolean) -> Unit,
        manager: FragmentManager,
        fragment: TimelineFragment,
        model: MonitorViewModel,
        calendarVisible: (Boolean) -> Unit,
        filterVisible: (Boolean) -> Unit,
        paddingValues: PaddingValues
    ) {

        // Recreated only when the state holder, scope or sheet state changes, and used as the
        // pointer input handler of the whole body.
        val handler = remember(uiState, scope, sheetState) {
            MonitorScreenContentDragHandler(uiState, scope, sheetState)
        }
        // Only the TabletLandscape window type gets the two-column layout. Every other window
        // type, including other tablet types, uses the phone branch.
        val isTablet = windowType is WindowType.TabletLandscape

        // The pointer input is keyed on fullscreen and the handler, so the gesture block restarts
        // each time fullscreen toggles and the handler sees the new mode.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(uiState.value.fullscreen, handler) { handler(this) },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // On a tablet, weight 2f against the side column's 1f gives a two-thirds to
                // one-third split. For example, 900 dp becomes 600 dp and 300 dp. In fullscreen
                // the side column is absent, so this column takes the whole row.
                Column(
                    modifier = if (isTablet) Modifier.weight(2f) else Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The top billing alert is shown only on phones and only when the view model
                    // marks it visible. Its click goes through the pay action built from the same
                    // navigator and scheme.
                    if (!isTablet && uiState.value.isTopCameraAlertBoxVisible) {
                        MonitorAlertBox(
                            state = uiState.value.billingState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            onClick = remember(sender, screen, uiState, navigator, scheme) {
                                MonitorScreenContentPayAction(sender, screen, navigator, scheme, uiState)
                            }
                        )
                    }

                    // Only offered while in fullscreen
                    val onExitFullscreen: (() -> Unit)? = if (uiState.value.fullscreen) {
                        // Launches sheetState.hide(). The trailing Unit makes the lambda return
                        // Unit instead of the launched Job. The lambda is remembered against its
                        // scope and sheet state.
                        remember(scope, sheetState) { { scope.launch { sheetState.hide() }; Unit } }
                    } else null

                    // Arguments are positional: settings opening, the mode select flag setter, the
                    // downloads sheet opener, the optional exit fullscreen action and the
                    // modifier.
                    PlayersComponent(
                        screen,
                        screen.cameraId,
                        uiState.value.fullAccess,
                        uiState.value.archiveAvailable,
                        remember(navigator, screen, scheme) {
                            { showMonitorSettingsScreen(navigator, screen, scheme) }
                        },
                        remember { { settingsVisible(true) } },
                        remember(navigator, scheme) { MonitorScreenContentOpenDownloadsSheet(navigator, scheme) },
                        onExitFullscreen,
                        Modifier.fillMaxWidth()
                    )

                    // Tablet timeline: it takes the lower part of the left column by weight and is
                    // left out in fullscreen, where the bottom sheet in Content hosts the fragment
                    // instead.
                    if (isTablet) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            if (!uiState.value.fullscreen) {
                                screen.Timeline(
                                    manager = manager,
                                    containerId = screen.timelineContainerId,
                                    fragment = fragment
                                )
                            }
                        }
                    } else {
                        // On a phone the PTZ controller replaces the timeline area only outside
                        // fullscreen and only once the device id is known. Any other combination
                        // falls to the timeline branch.
                        when {
                            !uiState.value.fullscreen
                                    && uiState.value.ptzControlMode
                                    && uiState.value.deviceId != null -> {
                                screen.PortraitPtzController(
                                    deviceId = uiState.value.deviceId ?: "",
                                    onClose = remember { { model.stopPtzMode() } }
                                )
                            }

                            else -> {
                                val density = LocalDensity.current
                                val listState = rememberLazyListState()
                                // Three scroll behaviours cooperate. The top one collapses the
                                // carousel. The mid one collapses the spacer above the timeline.
                                // The enterAlways one hides and reveals the date row.
                                val topNestedScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
                                val midRivenScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
                                // The date row reacts to scroll only while the mid spacer is fully
                                // collapsed (1.0) or fully expanded (0.0). For example, a
                                // collapsed fraction of 0.4 returns false, so the date row stays
                                // put during the spacer's transition.
                                val canTimeLineScroll = remember(midRivenScrollBehavior) {
                                    {
                                        val fraction = midRivenScrollBehavior.state.collapsedFraction
                                        fraction == 1.0f || fraction == 0.0f
                                    }
                                }
                                val scrollBehavior =
                                    TopAppBarDefaults.enterAlwaysScrollBehavior(canScroll = canTimeLineScroll)
                                val archiveDate = uiState.value.selectedDate

                                // Runs on the first composition and again whenever the selected
                                // date changes, writing NaN into the date row behaviour's content
                                // offset.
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

                                // The top connection is added only while the carousel is shown. A
                                // connection earlier in the chain is the outer parent, so during
                                // pre-scroll it is offered the delta before the ones after it.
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
                                    // Outside fullscreen, the timeline area and date row scroll
                                    // together vertically on the surface container background.
                                    if (!uiState.value.fullscreen) {
                                        Column(
                                            modifier = Modifier
                                                .background(ZalravioTheme.colorScheme.surfaceContainer)
                                                .verticalScroll(rememberScrollState()),
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                        ) {
                                            // The inline timeline and the export limit error exist
                                            // only in cloud mode. SD card mode shows just the date
                                            // row above the records.
                                            if (uiState.value.archiveMode == ArchiveMode.CLOUD) {
                                                Box(
                                                    modifier = Modifier,
                                                    contentAlignment = Alignment.TopStart
                                                ) {
                                                    val limitHeight = 100.dp
                                                    // An empty collapsible box up to 100 dp tall,
                                                    // layered under the timeline in the same Box. Each
                                                    // size change reports its height divided by 100 to
                                                    // the view model. For example, 100 dp gives 1.0, 50
                                                    // dp gives 0.5 and 0 dp gives 0.0.
                                                    CollapsableBox(
                                                        modifier = Modifier.onSizeChanged(
                                                            remember(
                                                                density,
                                                                model
                                                            ) {
                                                                {
                                                                    val fraction =
                                                                        with(density) { it.height.toDp() }.value / 100f
                                                                    model.setTimelineFullHeightFraction(
                                                                        fraction
                                                                    )
                                                                }
                                                            }
                                                        ),
                                                        maxHeight = limitHeight,
                                                        scrollBehavior = midRivenScrollBehavior
                                                    )

                                                    // Composed after the spacer, so it is drawn over it
                                                    // inside the Box. It commits the single remembered
                                                    // fragment into the shared container id.
                                                    screen.Timeline(
                                                        manager = manager,
                                                        containerId = screen.timelineContainerId,
                                                        fragment = fragment
                                                    )
                                                }
                                                // The cast is reached only after the is check
                                                // succeeds, because && stops at a false left side.
                                                // So the error shows only for a download selection
                                                // whose limit is exceeded.
                                                AnimatedVisibility(
                                                    visible = uiState.value.timelineSelectionMode
                                                            is TimelineSelectionMode.Download
                                                            && (uiState.value.timelineSelectionMode
                                                            as TimelineSelectionMode.Download).limitExceeded,
                                                    content = MonitorScreenComposableSingletons.exportLimitExceededError
                                                )
                                            }
                                            // Up to 64 dp tall and driven by the enterAlways
                                            // behaviour. It is set to expand again automatically
                                            // on change.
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

                                    // Exactly one of three bodies appears, checked in order: the
                                    // unpaid alert for cloud mode outside fullscreen, then
                                    // selection controls while a selection mode is active, then
                                    // the archive sections once the device id is known.
                                    if (uiState.value.billingState == CameraModernBillingState.NoSubscriptionOrTrialIsExpired
                                        && !uiState.value.fullscreen
                                        && uiState.value.archiveMode == ArchiveMode.CLOUD
                                    ) {
                                        MonitorAlertBox(
                                            state = uiState.value.billingState,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 16.dp)
                                                .clip(RoundedCornerShape(12.dp)),
                                            onClick = remember(sender, screen, uiState, navigator, scheme) {
                                                MonitorScreenContentPayActionAlt(sender, screen, navigator, scheme, uiState)
                                            }
                                        )
                                    } else if (uiState.value.timelineSelectionMode
                                        !is TimelineSelectionMode.None
                                    ) {
                                        screen.TimelineSelectionControls()
                                    } else {
                                        if (uiState.value.deviceId != null) {
                                            Box(
                                                modifier = Modifier.fillMaxSize(),
                                                contentAlignment = Alignment.TopStart
                                            ) {
                                                // Cloud mode lists events. SD card mode lists
                                                // records, where a banner click opens monitor
                                                // settings and a record click is forwarded to the
                                                // view model.
                                                when (uiState.value.archiveMode) {
                                                    ArchiveMode.CLOUD -> {
                                                        screen.EventsSection()
                                                    }

                                                    ArchiveMode.SD_CARD -> {
                                                        screen.RecordsSection(
                                                            monitorViewModel = model,
                                                            onBannerClick = remember {
                                                                {
                                                                    screen.showMonitorSettingsScreen(
                                                                        navigator,
                                                                        screen,
                                                                        scheme
                                                                    )
                                                                }
                                                            },
                                                            onRecordClick = remember { { model.onRecordClicked(it) } }
                                                        )
                                                    }
                                                }


                                                // Aligned to the bottom centre, 40 dp above the
                                                // bottom edge. It scales in and out, and appears
                                                // only outside fullscreen while the view model marks
                                                // the live button visible.
                                                androidx.compose.animation.AnimatedVisibility(
                                                    visible = !uiState.value.fullscreen
                                                            && uiState.value.isLiveButtonVisible,
                                                    modifier = Modifier
                                                        .align(Alignment.BottomCenter)
                                                        .padding(bottom = 40.dp),
                                                    enter = scaleIn(),
                                                    exit = scaleOut()
                                                ) {
                                                    // Going live here means switching the archive mode
                                                    // back to cloud.
                                                    LiveButton(
                                                        onClick = remember(model) {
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

                // The tablet side column is dropped in fullscreen, leaving the players column to
                // fill the row.
                if (isTablet && !uiState.value.fullscreen) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // On the tablet, the carousel and date row are skipped entirely when their
                        // lists are empty. Unlike timelineBarContent, this date row gets no
                        // archive switch and no shared list state.
                        if (uiState.value.availableCameras.isNotEmpty()) {
                            screen.CameraCarousel(
                                locationId = screen.locationId,
                                cameras = uiState.value.availableCameras
                            )
                        }
                        if (uiState.value.calendar.isNotEmpty()) {
                            ArchiveCalendarRow(
                                onDatePickerClick = remember { { calendarVisible(true) } },
                                calendar = uiState.value.calendar,
                                selectedDate = uiState.value.selectedDate,
                                isFilterSelected = if (uiState.value.archiveMode == ArchiveMode.SD_CARD) uiState.value.isRecordsFilterActive else uiState.value.isEventTypesFilterActive,
                                onDateClick = remember { { model.selectDate(it) } },
                                onFilterClick = remember { { filterVisible(true) } },
                                isFilterEnabled = uiState.value.timelineSelectionMode == TimelineSelectionMode.None,
                                archiveMode = uiState.value.archiveMode
                            )
                        }
                        screen.EventsSection()
                    }

                }
            }
        }
    }

    /**
     * Binds the screen's models to the platform. Lifecycle starts, stops, resumes and pauses reach
     * the view model and players model. System bars and the requested orientation follow
     * fullscreen. The init mode's destination opens once the device is known, and a selection init
     * mode starts export mode.
     */
    @SuppressLint("InlinedApi")
    @Composable
    private fun MonitorSideEffects() {
        val context = LocalContext.current
        val colorScheme = ZalravioTheme.colorScheme
        val viewModel = rememberViewModel()
        // The players model is built by its factory for this camera. It is notified of dispose,
        // resume and pause below.
        val playersModel = getScreenModel<PlayersViewModel, PlayersViewModel.Factory> { it.create(cameraId) }
        val uiState = viewModel.state.collectAsStateWithLifecycle()
        val state by uiState
        val windowInfo = currentWindowType()
        val navigator = LocalBottomSheetNavigator.currentOrThrow
        val windowInsetsController = rememberWindowInsetController()

        // Once the device is known, open the destination the screen was started with.
        LaunchedEffect(state.deviceId) {
            // Nothing opens until the device id is non-null. The effect starts again when the id
            // changes.
            if (state.deviceId == null) return@LaunchedEffect
            // Only the Archive and Live init modes carry a destination. Any other mode yields
            // null, which falls to the else branch.
            val cameraDestinationType =
                (initMode as? MonitorInitMode.Archive)?.cameraDestination
                    ?: (initMode as? MonitorInitMode.Live)?.cameraDestination
            when (cameraDestinationType) {
                // The override flag forces the alert settings sheet to open even when
                // notifications are off, instead of turning alerts on.
                Camera.Mute -> onNotificationsClick(navigator, this@MonitorScreen, viewModel, uiState, true)
                is Camera.Settings -> showMonitorSettingsScreen(navigator, this@MonitorScreen, colorScheme, cameraDestinationType)
                else -> {}
            }
        }

        // The players model is notified only when this composable leaves composition, not on
        // lifecycle pauses.
        DisposableEffect(Unit) {
            onDispose {
                playersModel.onDispose()
            }
        }

        // onStart runs when the lifecycle reaches STARTED, and onStop runs when it drops below
        // STARTED or when the effect is disposed. Each start is matched by one stop.
        LifecycleStartEffect(viewModel) {
            viewModel.onStart()

            onStopOrDispose {
                viewModel.onStop()
            }
        }

        // Resume and pause reach the players model in matching pairs, including when the effect is
        // disposed while resumed.
        LifecycleResumeEffect(playersModel) {
            playersModel.onResume()

            onPauseOrDispose {
                playersModel.onPause()
            }
        }

        // Whenever the bottom sheet navigator becomes visible, the players model is told to hide
        // its own sheet, so the two sheets do not stay open together.
        LaunchedEffect(navigator.isVisible) {
            if (navigator.isVisible) {
                playersModel.hideSheet()
            }
        }

        // System bars are hidden in fullscreen and shown otherwise, only above API 26. For
        // example, on API 26 this effect changes nothing.
        LaunchedEffect(state.fullscreen) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                if (state.fullscreen) {
                    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                } else {
                    windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }

        // When the screen leaves composition, the bars are shown again above API 26, so leaving
        // from fullscreen does not keep them hidden.
        DisposableEffect(Unit) {
            onDispose {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }

        // Each window type change is sent to the view model together with the current display
        // rotation, so both stay in step after a resize or fold.
        LaunchedEffect(windowInfo) {
            viewModel.windowTypeUpdated(windowInfo)
            viewModel.resyncRotationOnWindowChange(ContextCompat.getDisplayOrDefault(context).rotation)
        }

        // Skipped on compact portrait phones and on API 26 or lower. Outside fullscreen,
        // orientation returns to unspecified. In fullscreen it follows the sensor when a device
        // rotation is known, and is forced to landscape when it is null.
        LaunchedEffect(state.fullscreen, state.deviceRotation) {
            if (windowInfo is WindowType.PhonePortrait.Compact || Build.VERSION.SDK_INT <= Build.VERSION_CODES.O)
                return@LaunchedEffect

            if (!state.fullscreen) {
                @Suppress("DEPRECATION")
                (context as ComponentActivity).requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                @Suppress("DEPRECATION")
                (context as ComponentActivity).requestedOrientation =
                    if (state.deviceRotation != null) {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
            }
        }

        // A selection init mode opens the screen directly in export selection.
        LaunchedEffect(initMode) {
            if (initMode is MonitorInitMode.Selection) {
                viewModel.exportMode()
            }
        }
    }

    // Turns alerts on when they are off; otherwise opens the alert notification settings sheet.
    private fun onNotificationsClick(
        genericAlertNavigator: FBottomSheetNavigator,
        monitorScreen: MonitorScreen,
        monitorViewModel: MonitorViewModel,
        state: State<MonitorViewModel.State>,
        overrideNotificationsEnabled: Boolean = false,
    ) {
        // With notifications off and no override, alerts are enabled and no sheet opens. For
        // example, off with override true opens the alert settings sheet at maximum height.
        if (!state.value.notificationsEnabled && !overrideNotificationsEnabled) {
            monitorViewModel.enableEventsAlerts()
        } else {
            genericAlertNavigator.show(
                AlertNotificationsSettingsScreen(cameraId = monitorScreen.cameraId),
                forceMaxHeight = true
            )
        }
    }

    /**
     * Opens the camera settings sheet at maximum height. A settings destination is passed only
     * when it comes from the init mode; button clicks pass null.
     */
    internal fun showMonitorSettingsScreen(
        bottomSheetNavigator: FBottomSheetNavigator,
        monitorScreen: MonitorScreen,
        colorScheme: FColorScheme,
        cameraSettings: ApplicationDestination.Camera.Settings? = null
    ) {
        bottomSheetNavigator.show(
            screen = MonitorSettingsScreen(
                cameraId = monitorScreen.cameraId,
                destination = cameraSettings
            ),
            forceMaxHeight = true,
            containerColor = colorScheme.surfaceContainer
        )
    }

    /**
     * Consumes the view model's one-shot screen event. Each event is mapped to a toast, a
     * snackbar, a dialog, a permission request or navigation, and is marked consumed through the
     * callback.
     */
    @Composable
    private fun HandleMonitorUiEvents(
        state: SnackbarHostState,
        onExportArchiveSuccess: () -> Unit
    ) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()

        // The same view model and a players model for this camera are fetched again here so the
        // handler can read events and start playback.
        val monitorViewModel: MonitorViewModel = rememberViewModel()
        val uiState = monitorViewModel.state.collectAsStateWithLifecycle()

        val playersViewModel: PlayersViewModel =
            getScreenModel<PlayersViewModel, PlayersViewModel.Factory> { it.create(cameraId) }

        // Flipped on by the ShowThisVideoIsRecordingAlert event and off by the dialog's dismiss.
        // The dialog shows the recording alert strings.
        val showLogoutAlert = remember { mutableStateOf(false) }
        FAlertDialog(
            show = showLogoutAlert.value,
            title = stringResource(R.string.records_recording_alert_title),
            message = stringResource(R.string.records_recording_alert_message),
            confirmButtonTitle = stringResource(R.string.common_dialog_confirm_button),
            onDismiss = { showLogoutAlert.value = false }
        )

        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // Registered during composition so the result can be delivered later. A grant starts the
        // cloud archive export, and a denial only shows a short toast.
        val storagePermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                if (isGranted) {
                    monitorViewModel.exportSelectedCloudArchive()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.monitor_write_storage_permission_denied_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )

        // The action runs for each new screen event. Afterwards onConsumed hands control to the
        // view model, so the same event is not handled twice.
        EventEffect(
            event = uiState.value.screenEvent,
            onConsumed = remember(monitorViewModel) { ConsumeEventCallback(monitorViewModel) },
            action = { event ->
                when (event) {
                    // All three failures share one toast. The inner when picks the message, with
                    // playback failure as the remaining case.
                    MonitorViewModel.Event.CameraDeleteFailed,
                    MonitorViewModel.Event.ArchiveDownloadFailed,
                    MonitorViewModel.Event.ArchivePlaybackFailed -> Toast
                        .makeText(
                            context,
                            context.getString(
                                when (event) {
                                    MonitorViewModel.Event.CameraDeleteFailed -> R.string.monitor_camera_delete_failed_toast
                                    MonitorViewModel.Event.ArchiveDownloadFailed -> R.string.monitor_archive_download_failed_toast
                                    else -> R.string.monitor_archive_playback_failed_toast
                                }
                            ),
                            Toast.LENGTH_SHORT
                        )
                        .show()

                    // Both snackbar helpers are launched in the remembered scope because showing a
                    // snackbar suspends until it is dismissed.
                    MonitorViewModel.Event.ArchiveDeleted -> coroutineScope.launch {
                        showArchiveDeleteSuccessSnackbar(state, context)
                    }

                    MonitorViewModel.Event.ArchiveDeleteFailed -> coroutineScope.launch {
                        showArchiveDeleteFailedSnackbar(state, context)
                    }

                    // Orientation follows the fullscreen state in MonitorSideEffects; a record
                    // pause needs nothing from the screen.
                    is MonitorViewModel.Event.OrientationChanged,
                    MonitorViewModel.Event.RecordPauseClicked -> {}

                    // Opens the downloads callback first, then shows a long snackbar with an
                    // action and a dismiss button. showSnackbar suspends until it closes, and only
                    // a tap on the action starts playback of the selected item.
                    MonitorViewModel.Event.ExportArchiveSuccess -> {
                        coroutineScope.launch {
                            onExportArchiveSuccess()
                            state.showSnackbar(
                                context.getString(R.string.monitor_export_archive_success_message),
                                context.getString(R.string.monitor_export_archive_success_action),
                                duration = SnackbarDuration.Long,
                                withDismissAction = true,
                            ).let { result ->
                                if (result == SnackbarResult.ActionPerformed) {
                                    playersViewModel.playSelected()
                                }
                            }
                        }
                    }

                    // Asks for the storage write permission. The launcher's result then exports or
                    // shows the denial toast.
                    MonitorViewModel.Event.RequestStoragePermission -> {
                        requestStoragePermission(storagePermissionLauncher)
                    }

                    // Both navigation events hide the bottom sheet before changing the main
                    // navigator's stack.
                    MonitorViewModel.Event.NavToDashboardScreen -> navigateToDashboard(bottomSheetNavigator, navigator)
                    MonitorViewModel.Event.NavToCameraUnavailableScreen -> navigateToCameraUnavailableScreen(
                        bottomSheetNavigator,
                        navigator
                    )
                    MonitorViewModel.Event.ShowThisVideoIsRecordingAlert -> {
                        showLogoutAlert.value = true
                    }
                }
            }
        )
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through the launcher created in HandleMonitorUiEvents.
     */
    private fun requestStoragePermission(storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>) {
        storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Hides any open sheet, then replaces the current screen with the camera unavailable alert, so
     * going back does not return to this monitor.
     */
    private fun navigateToCameraUnavailableScreen(
        bottomSheetNavigator: FBottomSheetNavigator,
        navigator: Navigator
    ) {
        bottomSheetNavigator.hide()
        navigator.replace(CameraUnavailableAlertScreen())
    }

    // Goes back to the dashboard already on the stack, or replaces the stack with a new one.
    private fun navigateToDashboard(
        bottomSheetNavigator: FBottomSheetNavigator,
        navigator: Navigator
    ) {
        // The sheet is hidden first so it does not stay over the dashboard that is shown next.
        bottomSheetNavigator.hide()
        if (navigator.items.any { it is DashboardScreen || it is EmptyDetailScreen }) {
            // popUntil keeps the existing DashboardScreen instance and its state (or the detail
            // pane's empty root, which shows the tab's dashboard); replaceAll is used only when
            // neither is on the stack, so the user never ends up with two dashboards.
            navigator.popUntil { it is DashboardScreen || it is EmptyDetailScreen }
        } else {
            navigator.replaceAll(DashboardScreen())
        }
    }

    // Hosts the timeline fragment in a full-width fragment container.
    @Composable
    private fun Timeline(
        manager: FragmentManager,
        containerId: Int,
        fragment: Fragment
    ) {
        // The commit replaces whatever the container holds with the given fragment, using the
        // provided container id and the tag timeline. Re-committing the same instance keeps a
        // single timeline per container.
        FragmentContainer(
            fragmentManager = manager,
            modifier = Modifier
                .fillMaxWidth(),
            containerId = containerId,
            commit = { replace(it, fragment, "timeline") }
        )
    }

    /**
     * Shared by Content, MonitorSideEffects and HandleMonitorUiEvents to reach the monitor view
     * model.
     */
    companion object {
        @Composable
        fun MonitorScreen.rememberViewModel(): MonitorViewModel {
            val context = LocalContext.current
            val windowType = currentWindowType()
            // The factory receives the camera, location, init mode, current window type, and the
            // rotation of the display taken from the current context at call time.
            return getScreenModel<MonitorViewModel, MonitorViewModel.Factory> { factory ->
                factory.create(
                    cameraId = cameraId,
                    locationId = locationId,
                    windowType = windowType,
                    initMode = initMode,
                    deviceRotation = ContextCompat.getDisplayOrDefault(context).rotation
                )
            }
        }
    }
}

/**
 * Pushes the downloads screen fullscreen on the screen's surface container colour.
 */
internal fun openDownloadsSheet(
    fBottomSheetNavigator: FBottomSheetNavigator,
    colorScheme: FColorScheme,
) {
    fBottomSheetNavigator.pushFullscreen(
        screen = KmmDownloadsScreen(),
        containerColor = colorScheme.surfaceContainer
    )
}
