/*
 * Shows the pet detection settings of one camera as a screen inside a bottom sheet: an enable
 * switch, a confidence slider, a zone editor chosen by the area type, and event notification
 * settings. Control values come from a shared CameraControlsViewModel, and edits are sent back to
 * it through its update methods. Pending control changes and pending notification changes are
 * tracked apart and merged into one unsaved state. That state shows the save button, locks the
 * sheet's swipe gesture, and makes back ask before leaving. The saveRequested and restoreRequested
 * flags carry save and restore requests down to the notification section, which keeps its own
 * state.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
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
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.rememberCameraControlsSnapshotData
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.ConflictsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RestoreControlsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.EventNotificationsSettingsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MatrixSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.PolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectanglePolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingPropertySwitch
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.SliderWithTitle
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The view model is created from deviceId and cameraId, so two screens for different cameras get
 * separate controls.
 */
data class CameraControlsPetDetectionScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The model is scoped to the navigator, not to this screen, so screens on the same
        // navigator that use the same factory can share one instance.
        val viewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> { factory ->
            factory.create(deviceId, cameraId)
        }
        val state = viewModel.state.collectAsState()
        // Zone editors draw their shapes over this snapshot, which is rebuilt from the camera
        // snapshot in state.
        val data = rememberCameraControlsSnapshotData(state.value.snapshotCamera)
        val showConflictsDialog = remember { mutableStateOf(false) }
        val showRestoreDialog = remember { mutableStateOf(false) }
        // Only the rectangle polygon editor writes this flag, so it keeps whatever value that
        // editor last reported.
        val isSaveEnabled = remember { mutableStateOf(true) }
        // Stays true from the save tap until the unsaved flags change or the notification section
        // has taken the request, so back presses during that time leave without asking.
        val saveRequested = remember { mutableStateOf(false) }
        // Set just before restoreControls is called, so the notification section can drop its own
        // pending edits in the same pass.
        val restoreRequested = remember { mutableStateOf(false) }
        // The notification section reports whether it holds edits of its own, since those are not
        // part of the view model's hasUnsavedSettings.
        val hasUnsavedNotificationSettings = remember { mutableStateOf(false) }

        // Confirming here is the only path that turns detection on when conflicts are reported;
        // dismissing leaves the switch off.
        ConflictsDialog(
            show = showConflictsDialog.value,
            onDismiss = { showConflictsDialog.value = false },
            onConfirm = { viewModel.updatePetDetectionEnable(true) },
            currentDetectionType = DetectionType.pet,
            conflictDetections = state.value.controls.eventDetection?.pet?.conflictDetections,
        )

        // This is the leave confirmation; confirming throws away pending changes through
        // restoreControls and signals the notification section to do the same.
        RestoreControlsDialog(
            show = showRestoreDialog.value,
            onDismiss = {
                showRestoreDialog.value = false
            },
            onConfirm = {
                restoreRequested.value = true
                viewModel.restoreControls()
            }
        )

        // The key is the merged boolean, so the effect runs again only when the screen moves
        // between having and not having unsaved changes. The sheet cannot be swiped away while
        // either source holds unsaved edits.
        LaunchedEffect(state.value.hasUnsavedSettings || hasUnsavedNotificationSettings.value) {
            bottomSheetNavigator.setGestureEnabled(
                !state.value.hasUnsavedSettings && !hasUnsavedNotificationSettings.value
            )
        }

        // Any change in the unsaved flags means the last save or restore has been handled, so both
        // request flags are cleared; a save request is cleared too once the notification section
        // has taken it, as a failed save changes neither flag. That stops a stale save flag from
        // skipping the back confirmation or from replaying a save into the notification section.
        LaunchedEffect(state.value.hasUnsavedSettings, hasUnsavedNotificationSettings.value, saveRequested.value) {
            saveRequested.value = false
            restoreRequested.value = false
        }

        // Unsaved changes ask for confirmation before leaving, unless a save is in progress
        val onBack: () -> Unit = {
            if (!saveRequested.value
                && (state.value.hasUnsavedSettings || hasUnsavedNotificationSettings.value)
            ) {
                // With unsaved edits and no save pending, back opens the restore dialog instead of
                // navigating.
                showRestoreDialog.value = true
            } else {
                // pop returns false when this screen is the navigator's root, and then the whole
                // bottom sheet is hidden instead.
                if (navigator.pop().not()) {
                    bottomSheetNavigator.hide()
                }
            }
        }

        // System back and the top bar arrow both go through onBack, so both apply the same unsaved
        // check.
        BackHandler {
            onBack.invoke()
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.pet_detection_title),
                    onBackClick = onBack,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        AnimatedVisibility(
                            state.value.hasUnsavedSettings || hasUnsavedNotificationSettings.value
                        ) {
                            // The save button is visible only while something is unsaved. Pressing
                            // it raises saveRequested first, so the next composition passes the
                            // request to the notification section while the view model saves the
                            // controls.
                            FTextButton(
                                text = stringResource(R.string.camera_controls_save_button),
                                enabled = isSaveEnabled.value,
                                onClick = {
                                    saveRequested.value = true
                                    viewModel.onSavePetDetectionClicked()
                                }
                            )
                        }
                    }
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddings ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(paddings)
                    .imePadding()
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // If pet detection or its enable field is absent, the column is left empty, and
                // the notification section is hidden too.
                val pet = state.value.controls.eventDetection?.pet
                val enable = pet?.enable

                if (enable != null && pet != null) {
                    // Zone and slider controls are interactive only when the controller is enabled
                    // and detection is on. They stay visible but disabled when only the controller
                    // is off.
                    val showControls = state.value.controllerEnabled && enable.value
                    SettingsCard(modifier = Modifier.padding(horizontal = 16.dp)) {
                        // The switch itself follows only controllerEnabled, so detection can still
                        // be toggled while its sub controls are disabled.
                        SettingPropertySwitch(
                            title = stringResource(R.string.setting_enable_switch_label),
                            enabled = state.value.controllerEnabled,
                            checked = enable.value,
                            onCheckedChange = { isChecked ->
                                if (isChecked && viewModel.needToShowConflictsAlert(pet.conflictDetections)) {
                                    // Turning on with conflicts only opens the dialog; the enable
                                    // update waits for its confirmation. Turning off never asks.
                                    showConflictsDialog.value = true
                                } else {
                                    viewModel.updatePetDetectionEnable(isChecked)
                                }
                            }
                        )
                        // Visibility follows enable.value rather than showControls, so the slider
                        // hides only when detection is off.
                        AnimatedVisibility(visible = enable.value) {
                            // The slider keeps a local value that is reset whenever the stored
                            // confidence changes. A missing value starts at 0.
                            pet.confidence?.let { confidence ->
                                var stateValue by remember(confidence.confidence?.value) {
                                    mutableFloatStateOf(confidence.confidence?.value?.toFloat() ?: 0f)
                                }
                                // While dragging, only the local value changes and the screen is
                                // marked as touched. The view model gets the value once, when the
                                // drag ends. If confidence.range is null, checkNotNull throws and
                                // composition fails.
                                SliderWithTitle(
                                    title = stringResource(R.string.camera_controls_confidence_title),
                                    subtitle = stringResource(R.string.camera_controls_confidence_subtitle),
                                    enabled = showControls,
                                    value = stateValue,
                                    onValueChange = { value ->
                                        stateValue = value
                                        viewModel.userTouchingScreen(isTouching = true)
                                    },
                                    valueRange = checkNotNull(confidence.range) { "Pet detection confidence has no range" },
                                    onValueChangeFinished = remember(confidence.confidence?.value) {
                                        {
                                            // The lambda is remembered with the same key as
                                            // stateValue, so it always reads the current state
                                            // object and sends the last dragged value. For a range
                                            // of 0 to 100, steps is 100 - 0 - 1 = 99, which gives
                                            // 101 stops, one per whole number.
                                            viewModel.updatePetDetectionConfidence(stateValue)
                                            viewModel.userTouchingScreen(isTouching = false)
                                        }
                                    },
                                    steps = confidence.range?.let { range ->
                                        (range.endInclusive - range.start - 1f).toInt()
                                    } ?: 0
                                )
                            }
                        }
                    }
                    // Only one zone editor is drawn, picked by areaType. Each branch draws nothing
                    // when its matching control is null.
                    AnimatedVisibility(enable.value) {
                        Column(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            when (pet.areaType) {
                                AreaType.rects -> {
                                    // Rectangles get a pet specific list title. Edited lists go
                                    // straight to the view model and count as unsaved control
                                    // changes.
                                    pet.rects?.let { rectsControlOption ->
                                        RectsSection(
                                            snapshotDisplay = data,
                                            rectsControlUi = rectsControlOption,
                                            enabled = showControls,
                                            text = stringResource(R.string.rects_zone_section_list_title_pets),
                                            onListUpdate = viewModel::updatePetDetectionRects
                                        )
                                    }
                                }

                                AreaType.polygons -> {
                                    pet.polygons?.let { polygonsControlOption ->
                                        PolygonsSection(
                                            polygonsControlUi = polygonsControlOption,
                                            enabled = showControls,
                                            onListUpdate = viewModel::updatePetDetectionPolygons,
                                            snapshotDisplay = data,
                                        )
                                    }
                                }

                                // The matrix editor reports its own touch start and end, as the
                                // confidence slider does.
                                AreaType.matrix -> {
                                    pet.matrix?.let { matrixControlOption ->
                                        MatrixSection(
                                            matrix = matrixControlOption,
                                            onMatrixUpdate = viewModel::updatePetDetectionMatrix,
                                            snapshotDisplay = data,
                                            enabled = showControls,
                                            onUserTouchesScreen = viewModel::userTouchingScreen,
                                            subtitle = stringResource(R.string.matrix_section_subtitle_pets)
                                        )
                                    }

                                }

                                // Only this editor can turn the save button off, through
                                // onSaveEnableChanged. For example, it can block saving while a
                                // shape it holds is not accepted.
                                AreaType.rectanglePolygons -> {
                                    pet.rectanglePolygons?.let { control ->
                                        RectanglePolygonsSection(
                                            onListUpdate = viewModel::updatePetDetectionRectanglePolygons,
                                            data = data,
                                            ui = control,
                                            enabled = showControls,
                                            onSaveEnableChanged = { isSaveEnabled.value = it }
                                        )
                                    }
                                }

                                // With no area type, no zone editor is shown, but the notification
                                // settings below still are.
                                null -> {}
                            }
                            // The notification section saves and restores itself when the request
                            // flags arrive. Its unsaved state is reported back here and merged
                            // into the back check, the save button and the sheet gesture lock.
                            EventNotificationsSettingsSection(
                                cameraId = cameraId,
                                eventType = CameraEventType.Pet,
                                saveRequested = saveRequested.value,
                                restoreRequested = restoreRequested.value,
                                onUnsavedSettingsChanged = { hasUnsavedNotificationSettings.value = it },
                                modifier = Modifier.padding(horizontal = 16.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
