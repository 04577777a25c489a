/*
 * Renders the personal mobility vehicle detection settings for one camera inside a bottom sheet
 * navigator. The view model's state drives the screen, and each edit goes back through that view
 * model's update methods: the enable switch, the confidence slider, the detection area and the
 * notification settings. Remembered local flags track the conflicts and restore dialogs, whether
 * saving is allowed, and whether a save or restore is running. The view model's unsaved flag and
 * the notification section's own changed flag together decide whether Save shows, whether back
 * asks to restore, and whether the sheet can be swiped away.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.ConflictsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.EventNotificationsSettingsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MatrixSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.PolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectanglePolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RestoreControlsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingPropertySwitch
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.rememberCameraControlsSnapshotData
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SliderWithTitle
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The two ids are passed to the view model factory below, and cameraId also goes to the
 * notification section; as a data class, two screens with equal ids compare equal.
 */
data class CameraControlsPersonalMobilityVehicleDetectionScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

    /**
     * Every piece of screen state lives either in the view model or in values remembered here, so
     * nothing on this class changes while it is shown.
     */
    @Composable
    override fun Content() {

        // Shared by the system back handler and the app bar back arrow so both follow the same
        // rule: with unsaved view model settings or changed notifications, and no save flagged,
        // the restore dialog opens; otherwise the screen leaves.
        fun onBack(
            navigator: Navigator,
            bottomSheetNavigator: FBottomSheetNavigator,
            saveInProgress: MutableState<Boolean>,
            state: State<CameraControlsViewModel.State>,
            eventNotificationsChanged: MutableState<Boolean>,
            restoreDialogVisible: MutableState<Boolean>
        ) {
            // Uses the same combined condition as the Save button and the swipe gesture, so back
            // asks to restore exactly when Save is visible, unless a save is flagged.
            val hasUnsaved = state.value.hasUnsavedSettings || eventNotificationsChanged.value
            // Until a save request has reached the notification section, back navigates away
            // instead of offering a restore
            if (!saveInProgress.value && hasUnsaved) {
                restoreDialogVisible.value = true
            } else {
                // When pop reports that there was nothing to pop, the bottom sheet itself is
                // hidden, so back still closes something.
                if (!navigator.pop()) {
                    bottomSheetNavigator.hide()
                }
            }
        }

        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The screen model is scoped to the navigator rather than to this screen, so it can
        // outlive the screen. The factory lambda runs only when the navigator has no such model
        // yet.
        val viewModel =
            navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
                it.create(deviceId, cameraId)
            }
        // Every read of state.value below recomposes when the view model emits, so all the flags
        // derived from it stay current.
        val state = viewModel.state.collectAsState()
        // Snapshot data for the area editors is remembered from the camera snapshot held in state
        // and is handed to every area section below.
        val snapshotData = rememberCameraControlsSnapshotData(state.value.snapshotCamera)
        var showConflictsAlertDialog = remember { mutableStateOf(false) }
        var showRestoreConfirmationDialog = remember { mutableStateOf(false) }
        // Starts true and only the rectangle polygons section ever sets it, so the other area
        // types never disable Save.
        val saveButtonEnabled = remember { mutableStateOf(true) }
        val saveInProgress = remember { mutableStateOf(false) }
        // Set when a restore is confirmed and passed to the notification section; only the reset
        // effect below clears it.
        val restoreInProgress = remember { mutableStateOf(false) }
        // Reported by the notification section through its callback; the view model's state does
        // not include it, so it is combined by hand wherever unsaved changes matter.
        val eventNotificationsChanged = remember { mutableStateOf(false) }

        // Confirming turns detection on even though conflicts exist; the conflict list comes from
        // the same state node the switch reads, and can be null.
        ConflictsDialog(
            show = showConflictsAlertDialog.value,
            onDismiss = { showConflictsAlertDialog.value = false },
            onConfirm = {
                viewModel.updatePersonalMobilityVehicleDetectionEnable(true)
            },
            currentDetectionType = DetectionType.personalMobilityVehicle,
            conflictDetections = state.value.controls.eventDetection?.personalMobilityVehicle?.conflictDetections
        )

        // Confirm marks a restore as running before asking the view model to restore, so the
        // notification section sees the flag in the same recomposition.
        RestoreControlsDialog(
            show = showRestoreConfirmationDialog.value,
            onDismiss = { showRestoreConfirmationDialog.value = false },
            onConfirm = {
                restoreInProgress.value = true
                viewModel.restoreControls()
            },
        )

        val showConfirmChanges = state.value.hasUnsavedSettings || eventNotificationsChanged.value
        // Keyed on the combined flag so the sheet is only told when it actually flips: while
        // changes are unsaved the sheet cannot be swiped away. The value is read again inside the
        // effect.
        LaunchedEffect(showConfirmChanges) {
            bottomSheetNavigator.setGestureEnabled(
                !(state.value.hasUnsavedSettings || eventNotificationsChanged.value)
            )
        }

        // Any change to the unsaved flags means a save or restore has finished and reached the
        // state, so both in-progress flags are cleared. A save request is cleared too once the
        // notification section has taken it, as a failed save changes neither flag. This reset is
        // the only place they go back to false.
        LaunchedEffect(state.value.hasUnsavedSettings, eventNotificationsChanged.value, saveInProgress.value) {
            saveInProgress.value = false
            restoreInProgress.value = false
        }

        // Intercepts system back while this screen is composed so unsaved changes are not lost
        // silently.
        BackHandler {
            onBack(
                navigator,
                bottomSheetNavigator,
                saveInProgress,
                state,
                eventNotificationsChanged,
                showRestoreConfirmationDialog
            )
        }

        // The top bar and body share the surface container colour so the sheet looks like one
        // surface.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.personal_mobility_vehicle_detection_title),
                    onBackClick = {
                        onBack(
                            navigator,
                            bottomSheetNavigator,
                            saveInProgress,
                            state,
                            eventNotificationsChanged,
                            showRestoreConfirmationDialog
                        )
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        AnimatedVisibility(
                            visible = state.value.hasUnsavedSettings || eventNotificationsChanged.value
                        ) {
                            // Enabled only while saveButtonEnabled is true, so invalid rectangle
                            // polygons block saving while the button stays visible.
                            FTextButton(
                                text = stringResource(R.string.camera_controls_save_button),
                                enabled = saveButtonEnabled.value,
                                onClick = {
                                    saveInProgress.value = true
                                    viewModel.onSavePersonalMobilityVehicleDetectionClicked()
                                }
                            )
                        }
                    }
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(innerPadding)
                    .imePadding()
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Nothing in the body is drawn until both this node and its enable property are
                // non-null, so a camera without this detection shows an empty screen.
                val personalMobilityVehicleEventDetection =
                    state.value.controls.eventDetection?.personalMobilityVehicle

                personalMobilityVehicleEventDetection?.let { controlsUi ->

                    val personalMobilityVehicleDetectionEnable = controlsUi.enable

                    // The enable value gates the confidence slider, the area editor and the
                    // notification section; with detection off, only the switch remains.
                    personalMobilityVehicleDetectionEnable?.let { enable ->

                        SettingsCard(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                        ) {
                            // Only switching on can raise the conflicts dialog; switching off
                            // always goes straight to the view model. The switch is disabled while
                            // the controller is not enabled.
                            SettingPropertySwitch(
                                title = stringResource(R.string.setting_enable_switch_label),
                                checked = enable.value,
                                onCheckedChange = { isChecked ->
                                    if (isChecked && viewModel.needToShowConflictsAlert(controlsUi.conflictDetections)) {
                                        showConflictsAlertDialog.value = true
                                    } else {
                                        viewModel.updatePersonalMobilityVehicleDetectionEnable(isChecked)
                                    }
                                },
                                enabled = state.value.controllerEnabled,
                            )
                            AnimatedVisibility(visible = enable.value) {
                                // The slider keeps its own position, remembered against the stored
                                // confidence, so dragging does not write to the view model on
                                // every move. When the stored value changes, for example after a
                                // restore, the slider jumps to it; a missing value shows as 0.
                                controlsUi.confidence?.let { confidence ->
                                    val sliderPosition = remember(key1 = confidence.confidence?.value) {
                                        mutableFloatStateOf(confidence.confidence?.value?.toFloat() ?: 0f)
                                    }

                                    // Steps are the whole numbers strictly between the ends. For a
                                    // range of 0 to 10 that is 10 - 0 - 1 = 9 steps, giving 11
                                    // stops, one per integer. A missing range throws at valueRange
                                    // before steps is computed.
                                    SliderWithTitle(
                                        title = stringResource(R.string.camera_controls_confidence_title),
                                        subtitle = stringResource(R.string.camera_controls_confidence_subtitle),
                                        value = sliderPosition.floatValue,
                                        onValueChange = {
                                            sliderPosition.floatValue = it
                                            viewModel.userTouchingScreen(true)
                                        },
                                        onValueChangeFinished = {
                                            viewModel.updatePersonalMobilityVehicleDetectionConfidence(
                                                sliderPosition.floatValue
                                            )
                                            viewModel.userTouchingScreen(false)
                                        },
                                        valueRange = confidence.range
                                            ?: error("Personal mobility vehicle detection confidence has no range"),
                                        enabled = state.value.controllerEnabled && enable.value,
                                        steps = confidence.range?.let { (it.endInclusive - it.start - 1).toInt() } ?: 0
                                    )
                                }
                            }
                        }

                        // The area editor and the notification section share one animated column,
                        // so both appear and disappear together with detection.
                        AnimatedVisibility(visible = enable.value) {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // The camera's area type picks exactly one editor. Each editor is
                                // shown only when its own data is present, and each gets the same
                                // enabled rule: controller enabled and detection on.
                                when (controlsUi.areaType) {
                                    AreaType.rects -> {
                                        // Each editor calls back into the view model with the
                                        // edited shapes, which in turn updates hasUnsavedSettings
                                        // and shows Save.
                                        if (controlsUi.rects != null) {
                                            RectsSection(
                                                snapshotData,
                                                controlsUi.rects,
                                                state.value.controllerEnabled && controlsUi.enable?.value == true,
                                                { viewModel.updatePersonalMobilityVehicleDetectionRects(it) },
                                            )
                                        }
                                    }

                                    AreaType.polygons -> {
                                        if (controlsUi.polygons != null) {
                                            PolygonsSection(
                                                controlsUi.polygons,
                                                { viewModel.updatePersonalMobilityVehicleDetectionPolygons(it) },
                                                snapshotData,
                                                state.value.controllerEnabled && controlsUi.enable?.value == true,
                                            )
                                        }
                                    }

                                    AreaType.matrix -> {
                                        // Unlike the other editors, the matrix editor also reports
                                        // when the user touches it, using the same view model call
                                        // as the confidence slider drag.
                                        controlsUi.matrix?.let { matrix ->
                                            MatrixSection(
                                                matrix,
                                                { viewModel.userTouchingScreen(it) },
                                                { viewModel.updatePersonalMobilityVehicleDetectionMatrix(it) },
                                                snapshotData,
                                                state.value.controllerEnabled && controlsUi.enable?.value == true,
                                                subtitle = stringResource(R.string.matrix_section_subtitle_personalMobilityVehicle),
                                            )
                                        }
                                    }

                                    AreaType.rectanglePolygons -> {
                                        if (controlsUi.rectanglePolygons != null) {
                                            // Besides sending edited shapes to the view model,
                                            // this editor reports whether they are valid.
                                            RectanglePolygonsSection(
                                                snapshotData,
                                                controlsUi.rectanglePolygons,
                                                state.value.controllerEnabled && controlsUi.enable?.value == true,
                                                { viewModel.updatePersonalMobilityVehicleDetectionRectanglePolygons(it) },
                                                // Saving is allowed only while the drawn polygons are valid
                                                { saveButtonEnabled.value = it },
                                            )
                                        }
                                    }

                                    // A null area type draws no editor, but the notification
                                    // section below still appears.
                                    null -> {}
                                }

                                // Receives both in-progress flags so it can react to a save or
                                // restore. It reports its own unsaved changes through the
                                // callback, which feeds the Save button, back handling and sheet
                                // gesture.
                                EventNotificationsSettingsSection(
                                    cameraId,
                                    CameraEventType.PersonalMobilityVehicle,
                                    saveInProgress.value,
                                    restoreInProgress.value,
                                    { eventNotificationsChanged.value = it },
                                    Modifier.padding(horizontal = 16.dp),
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}
