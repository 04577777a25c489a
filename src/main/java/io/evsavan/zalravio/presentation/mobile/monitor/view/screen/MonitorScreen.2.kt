package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.os.Parcelable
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
import io.evsavan.zalravio.analytics.localAnalyticsSender
import io.evsavan.zalravio.application.utils.date.toDate
import io.evsavan.zalravio.application.utils.localBottomSheetNavigator
import io.evsavan.zalravio.application.utils.localFragmentManager
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ArchiveDatePickerDialog
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.DeviceRotationListener
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment
import io.evsavan.zalravio.ui.component.FModalBottomSheet
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MonitorScreen(
    private val cameraId: String,
    private val initMode: MonitorInitMode
) : UniqueScreen(), Parcelable {
    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    override fun Content() {
        val analyticsSender = localAnalyticsSender.currentOrThrow
        val coroutineScope = rememberCoroutineScope()
        val bottomSheetCoroutineScope = rememberCoroutineScope()
        val bottomSheetNavigator = localBottomSheetNavigator.currentOrThrow
        val colorScheme = ZalravioTheme.colorScheme
        val windowType = currentWindowType()
        val viewModel = rememberViewModel()
        val state by viewModel.state.collectAsState()
        val fragmentManager = localFragmentManager.currentOrThrow
        val screenWidthDp = LocalConfiguration.current.screenWidthDp

        var isDatePickerVisible by remember { mutableStateOf(false) }
        var bottomSheetVisible by remember { mutableStateOf(false) }
        var isFullscreenNestedSheetVisible by remember { mutableStateOf(false) }
        val snackBarHostState = remember { SnackbarHostState() }
        // skipHiddenState = false lets this sheet be hidden entirely; with it true, hide() would
        // throw.
        val standardBottomSheetState = rememberStandardBottomSheetState(skipHiddenState = false)
        var hasInitiallyExpandedSheet by remember { mutableStateOf(false) }
        // The target alpha is recomputed only when userScrolling changes: 0.1 while the user
        // scrolls, so the fullscreen sheet nearly fades out, and 1.0 otherwise.
        // animateFloatAsState then eases between the two.
        val fullscreenContainerAlphaTargetValue by remember(state.userScrolling) {
            mutableFloatStateOf(if (state.userScrolling) 0.1f else 1.0f)
        }
        val fullscreenContainerAlpha by animateFloatAsState(
            targetValue = fullscreenContainerAlphaTargetValue,
            label = "fullscreenContainerAlpha"
        )
        
        // The fragment is remembered once per composition with the cameraId and initMode it was
        // created with; later changes to those values do not recreate it or update its arguments.
        val fragment = remember {
            TimelineFragment().apply {
                // The trace id joins the camera id with the creation time in milliseconds, so two
                // fragments for the same camera get distinct ids in the debug log.
                val traceId = "moninit-screen-${cameraId}-${System.currentTimeMillis()}"
                if (MonitorInitDebugLogger.enabled) {
                    logde(
                        "MonInit traceId=$traceId stage=monitorScreen_createTimelineFragment " +
                            "cameraId=$cameraId initMode=$initMode fragment=$this"
                    )
                }
                arguments = bundleOf(
                    "camera_id" to cameraId,
                    "monitorInitMode" to initMode
                )
            }
        }

        fun openPtzSettings() {
            bottomSheetNavigator.show(PtzSettingsBottomSheetScreen(colorScheme))
        }

        // Remembered against the navigator and color scheme so the same function reference is
        // passed to HandleMonitorUiEvents across recompositions while those inputs are unchanged.
        val monitorNavigationAction =
            remember(bottomSheetNavigator, colorScheme) {
                ::openPtzSettings
            }

        HandleMonitorUiEvents(
            state = snackBarHostState,
            onNavigate = monitorNavigationAction
        )
        MonitorSideEffects()

        // Keyed on the remembered fragment, so disposal runs only when this screen leaves
        // composition, not on every recomposition.
        DisposableEffect(fragment) {
            onDispose {
                disposeTimelineFragment(
                    fragmentManager = fragmentManager,
                    fragment = fragment
                )
            }
        }

        val isSelectionMode = state.timelineSelectionMode !is TimelineSelectionMode.None
        // Back is intercepted only while a timeline selection is active; otherwise normal back
        // navigation applies.
        BackHandler(enabled = isSelectionMode) {
            viewModel.stopSelectionMode()
        }
        DeviceRotationListener { rotation ->
            viewModel.updateRotation(rotation)
        }
        ArchiveDatePickerDialog(
            isVisible = isDatePickerVisible,
            onDismissRequest = { isDatePickerVisible = false },
            onSelectListener = { viewModel.selectDate(it.toDate()) },
            calendar = state.calendar,
            currentDate = state.selectedDate
        )
        Scaffold(
            topBar = {
                contentBody(
                    this,
                    analyticsSender,
                    state,
                    bottomSheetNavigator,
                    colorScheme,
                    viewModel
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackBarHostState)
            },
            containerColor = if (state.fullscreen) {
                Palette.keyBlack
            } else ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValues ->
            scaffoldBody(
                paddingValues,
                state,
                coroutineScope,
                standardBottomSheetState,
                windowType,
                analyticsSender,
                this,
                bottomSheetNavigator,
                colorScheme,
                bottomSheetVisible,
                { bottomSheetVisible = it },
                fragmentManager,
                fragment,
                viewModel,
                { isDatePickerVisible = it },
                { isFullscreenNestedSheetVisible = it }
            )
        }
        // The cloud timeline sheet exists only in fullscreen cloud archive mode outside PTZ
        // control; when this turns false the BottomSheetScaffold leaves composition.
        if (state.fullscreen && !state.ptzControlMode && state.archiveMode == ArchiveMode.CLOUD) {
            val bottomSheetState = rememberBottomSheetScaffoldState(standardBottomSheetState)
            val containerColor =
                ZalravioTheme.colorScheme.surface.copy(alpha = fullscreenContainerAlpha)
            BottomSheetScaffold(
                sheetContent = {
                    bottomSheetBody(fragmentManager, this@MonitorScreen, fragment)
                },
                scaffoldState = bottomSheetState,
                sheetPeekHeight = 0.dp,
                sheetMaxWidth = screenWidthDp.dp,
                sheetContainerColor = containerColor,
                sheetDragHandle = null,
                content = {}
            )
            LaunchedEffect(Unit) {
                // The flag lives outside this branch, so leaving and re-entering fullscreen
                // re-runs this effect but skips the initial hide; the sheet then keeps whatever
                // state the user left it in.
                if (hasInitiallyExpandedSheet) return@LaunchedEffect
                hasInitiallyExpandedSheet = true
                snapshotFlow { standardBottomSheetState.targetValue }
                    .first { it == SheetValue.PartiallyExpanded }
                // Hide the sheet only after it has settled toward PartiallyExpanded; calling
                // hide() before the scaffold drives it there would be overridden by that initial
                // transition and leave the sheet showing.
                standardBottomSheetState.hide()
            }
        }
        FModalBottomSheet(
            isVisible = isFullscreenNestedSheetVisible,
            onDismissRequest = { isFullscreenNestedSheetVisible = false },
            skipPartiallyExpanded = true,
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) {
            modalSheetBody(
                state = state,
                viewModel = viewModel
            )
        }
        // The effect re-runs when bottomSheetVisible changes, but shows the mode selection only on
        // the transition to true. The sheet's onDismiss sets the flag back to false, so the next
        // request triggers the effect again.
        LaunchedEffect(bottomSheetVisible) {
            if (bottomSheetVisible) {
                // Showing the sheet runs in a separate remembered scope, so it is not cancelled
                // when this effect restarts because bottomSheetVisible changes.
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
}
