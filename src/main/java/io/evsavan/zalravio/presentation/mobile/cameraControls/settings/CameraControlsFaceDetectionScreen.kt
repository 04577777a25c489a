/*
 * Shows and edits one camera's face-detection settings: an enable switch, a confidence slider, an
 * area editor picked by the configured area type, and a notification-settings section. All control
 * values come from a view model that is built from the device and camera ids and held at navigator
 * scope; edits go straight to it, and its collected state drives recomposition. Unsaved changes
 * come from two sources, the view model's flag and the notification section's own callback, and
 * together they gate back navigation, bottom-sheet swipe gestures and the save button. Save and
 * restore reach the notification section as boolean request flags, which are cleared again
 * whenever either unsaved-change source changes.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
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
 * As a data class, two instances are equal exactly when both deviceId and cameraId match.
 */
data class CameraControlsFaceDetectionScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if this screen is composed without a Voyager navigator or
        // bottom-sheet navigator in scope.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The Hilt factory receives both ids; because the model is navigator-scoped rather than
        // screen-scoped, other screens in the same navigator asking for this type can get the same
        // instance.
        val viewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> { it.create(deviceId, cameraId) }
        val viewState by viewModel.state.collectAsState()

        // One snapshot display is built from the state's snapshot camera and passed to whichever
        // area editor is shown.
        val snapshotData = rememberCameraControlsSnapshotData(viewState.snapshotCamera)

        var showConflictsDialog by remember { mutableStateOf(false) }
        var showRestoreDialog by remember { mutableStateOf(false) }
        // Only the rectangle-polygons editor changes this, through its onSaveEnableChanged
        // callback; all other area types leave it at true.
        var saveButtonEnable by remember { mutableStateOf(true) }
        // One-shot flags: each is set by a click in this screen, read by the notification section,
        // and cleared by the effect that watches the unsaved-change sources.
        var isSaveCalledInParent by remember { mutableStateOf(false) }
        var isRestoreCalledInParent by remember { mutableStateOf(false) }

        // Set only by the notification section, which tracks its own pending edits apart from the
        // view model.
        var isAnyNotificationSettingChanged by remember { mutableStateOf(false) }

        val detectionType = DetectionType.face
        // Null when the state has no event-detection or face config; it is passed to the dialog
        // unchanged.
        val conflictedDetections = viewState.controls.eventDetection?.face?.conflictDetections

        // The back arrow and the system back button share this path. If save was already clicked,
        // the restore prompt is skipped even though the unsaved flags may not have cleared yet.
        val handleBackNavigation = {
            if (!isSaveCalledInParent && (viewState.hasUnsavedSettings || isAnyNotificationSettingChanged)) {
                showRestoreDialog = true
            } else {
                // pop returns false when this is the navigator's only screen, and in that case the
                // whole bottom sheet is hidden instead.
                if (!navigator.pop()) bottomSheetNavigator.hide()
            }
        }

        // Reached only when switching detection on needs a conflict warning; confirming enables
        // face detection, so the switch's own handler never enables it in that case.
        ConflictsDialog(
            show = showConflictsDialog,
            onDismiss = { showConflictsDialog = false },
            onConfirm = { viewModel.updateFaceDetectionEnable(true) },
            currentDetectionType = detectionType,
            conflictDetections = conflictedDetections
        )

        // Confirming resets the view model's controls and also raises the restore flag, so the
        // notification section can discard its own edits.
        RestoreControlsDialog(
            show = showRestoreDialog,
            onDismiss = { showRestoreDialog = false },
            onConfirm = {
                isRestoreCalledInParent = true
                viewModel.restoreControls()
            }
        )

        val isAnyChanged = viewState.hasUnsavedSettings || isAnyNotificationSettingChanged

        // Keyed on the combined flag, so the effect reruns only when "anything changed" flips.
        // While edits are pending, swipe gestures are off, so the sheet can't be dismissed without
        // going through the restore prompt.
        LaunchedEffect(isAnyChanged) {
            bottomSheetNavigator.setGestureEnabled(viewState.hasUnsavedSettings.not() && isAnyNotificationSettingChanged.not())
        }

        // Clears the request flags once either unsaved-change source changes. Example: clicking
        // save sets isSaveCalledInParent to true; when the view model later clears
        // hasUnsavedSettings, this effect sets it back to false, so the next back press checks
        // unsaved state again.
        LaunchedEffect(viewState.hasUnsavedSettings, isAnyNotificationSettingChanged) {
            isSaveCalledInParent = false
            isRestoreCalledInParent = false
        }

        BackHandler(onBack = handleBackNavigation)

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(id = R.string.face_detection_title),
                    onBackClick = handleBackNavigation,
                    actions = {
                        AnimatedVisibility(visible = viewState.hasUnsavedSettings || isAnyNotificationSettingChanged) {
                            // Shown only while something is unsaved; it stays disabled whenever
                            // the rectangle-polygons editor has reported that saving is not
                            // allowed.
                            FTextButton(
                                text = stringResource(id = R.string.camera_controls_save_button),
                                onClick = {
                                    isSaveCalledInParent = true
                                    viewModel.onSaveFaceDetectionClicked()
                                },
                                enabled = saveButtonEnable
                            )
                        }
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(paddingValues)
                        .imePadding()
                        .padding(bottom = 16.dp),
                ) {
                    // Inside run the face config is the receiver, so enable, confidence, areaType
                    // and the area fields below all belong to it. Nothing in the body is drawn
                    // when the config is null.
                    viewState.controls.eventDetection?.face?.run {
                        enable?.let {
                            SettingsCard(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                content = {
                                    SettingPropertySwitch(
                                        title = stringResource(R.string.setting_enable_switch_label),
                                        checked = it.value,
                                        onCheckedChange = { isChecked ->
                                            when {
                                                // Turning the switch on may be routed through the
                                                // conflicts dialog, and enabling then waits for its
                                                // confirm. Turning it off always updates the view
                                                // model at once.
                                                isChecked -> if (viewModel.needToShowConflictsAlert(conflictDetections)) {
                                                    showConflictsDialog = true
                                                } else {
                                                    viewModel.updateFaceDetectionEnable(isChecked)
                                                }

                                                else -> viewModel.updateFaceDetectionEnable(isChecked)
                                            }
                                        },
                                        enabled = viewState.controllerEnabled
                                    )
                                    AnimatedVisibility(visible = it.value) {
                                        // The slider block is present only when the config has a
                                        // confidence entry; the enclosing visibility hides it
                                        // while detection is off.
                                        confidence?.let { slider ->
                                            var sliderPosition by remember(slider.confidence?.value) {
                                                mutableFloatStateOf(slider.confidence?.let { c -> c.value.toFloat() } ?: 0f)
                                            }

                                            SliderWithTitle(
                                                title = stringResource(R.string.camera_controls_confidence_title),
                                                subtitle = stringResource(R.string.camera_controls_confidence_subtitle),
                                                value = sliderPosition,
                                                onValueChange = { newValue ->
                                                    sliderPosition = newValue
                                                    viewModel.userTouchingScreen(true)
                                                },
                                                onValueChangeFinished = {
                                                    viewModel.updateFaceDetectionConfidence(sliderPosition)
                                                    viewModel.userTouchingScreen(false)
                                                },
                                                valueRange = checkNotNull(slider.range) { "Face detection confidence has no range" },
                                                steps = slider.range?.let { range -> (range.endInclusive - range.start - 1f).toInt() } ?: 0,
                                                enabled = viewState.controllerEnabled && enable?.value == true
                                            )
                                        }
                                    }
                                }
                            )
                            // The area editor and the notification section are composed only while
                            // detection is on, so with it off the notification section neither
                            // reports changes nor sees save or restore requests.
                            AnimatedVisibility(visible = it.value) {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    // Area editors accept input only when the controller is
                                    // enabled and face detection is on.
                                    val isEnable = viewState.controllerEnabled && enable?.value == true
                                    // Exactly one editor is picked by areaType, and it is drawn
                                    // only if the matching data is non-null; a null area type
                                    // draws no editor.
                                    when (areaType) {
                                        AreaType.rects -> {
                                            rects?.let {
                                                RectsSection(
                                                    snapshotDisplay = snapshotData,
                                                    rectsControlUi = it,
                                                    onListUpdate = viewModel::updateFaceDetectionRects,
                                                    enabled = isEnable
                                                )
                                            }
                                        }

                                        AreaType.polygons -> {
                                            polygons?.let {
                                                PolygonsSection(
                                                    polygonsControlUi = it,
                                                    onListUpdate = viewModel::updateFaceDetectionPolygons,
                                                    snapshotDisplay = snapshotData,
                                                    enabled = isEnable
                                                )
                                            }
                                        }

                                        AreaType.matrix -> {
                                            matrix?.let {
                                                MatrixSection(
                                                    matrix = it,
                                                    onMatrixUpdate = viewModel::updateFaceDetectionMatrix,
                                                    snapshotDisplay = snapshotData,
                                                    enabled = isEnable,
                                                    onUserTouchesScreen = viewModel::userTouchingScreen,
                                                    subtitle = stringResource(R.string.matrix_section_subtitle_face)
                                                )
                                            }
                                        }

                                        AreaType.rectanglePolygons -> {
                                            rectanglePolygons?.let {
                                                RectanglePolygonsSection(
                                                    data = snapshotData,
                                                    ui = it,
                                                    onListUpdate = viewModel::updateFaceDetectionRectanglePolygons,
                                                    onSaveEnableChanged = { isEnabled -> saveButtonEnable = isEnabled },
                                                    enabled = isEnable
                                                )
                                            }
                                        }

                                        null -> {}
                                    }

                                    // Gets the save and restore request flags as plain booleans;
                                    // it reports its pending-edit state back through
                                    // onUnsavedSettingsChanged, which feeds back navigation,
                                    // gestures and save-button visibility.
                                    EventNotificationsSettingsSection(
                                        cameraId = cameraId,
                                        eventType = CameraEventType.Face,
                                        saveRequested = isSaveCalledInParent,
                                        restoreRequested = isRestoreCalledInParent,
                                        onUnsavedSettingsChanged = { isAnyNotificationSettingChanged = it },
                                        modifier = Modifier.padding(horizontal = 16.dp),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        )
    }
}
