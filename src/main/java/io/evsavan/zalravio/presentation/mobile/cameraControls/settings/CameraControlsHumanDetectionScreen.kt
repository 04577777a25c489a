/*
 * Renders the editor for one camera's human-detection settings. It collects state from a
 * navigator-scoped CameraControlsViewModel and draws an enable switch, a confidence slider, an
 * area editor chosen by area type, a scene picker and a notification settings section. Changes go
 * straight to the model's update methods, and Save calls onSaveHumanDetectionClicked. Local flags
 * track the two dialogs, pending save and restore requests, and unsaved notification changes
 * reported by the notification section. Those changes are combined with the model's own unsaved
 * flag to decide whether the Save button shows and whether Back asks to restore or just leaves.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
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
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SliderWithTitle
import io.evsavan.zalravio.ui.component.TwoLineCheckableRadioButtonListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The two ids go to the view model factory, and cameraId is also passed to the notification
 * section. As a data class, two instances with the same ids compare equal.
 */
data class CameraControlsHumanDetectionScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {
    @Composable
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The model is scoped to the navigator through Voyager's getNavigatorScreenModel rather
        // than to this screen, and the factory builds it for this device and camera.
        val screenModel =
            navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
                it.create(deviceId, cameraId)
            }
        val state by screenModel.state.collectAsState()
        // The snapshot data is derived from the model's snapshot camera and is shared by every
        // area section below, so each one draws over the same image.
        val data = rememberCameraControlsSnapshotData(ui = state.snapshotCamera)

        var shouldShowConflictsAlert by remember {
            mutableStateOf(false)
        }

        var shouldShowRestoreAlert by remember {
            mutableStateOf(false)
        }

        // Only the rectangle-polygons section reports into this flag. In every other area mode it
        // keeps its initial true, so the Save button stays enabled there.
        var canSave by remember {
            mutableStateOf(true)
        }

        // Set when Save is tapped. While it is true, Back pops the screen instead of offering to
        // restore, and the notification section also receives it.
        var isSaveClicked by remember {
            mutableStateOf(false)
        }

        // Set only when the user confirms the restore dialog, just before restoreControls is
        // called. It is passed to the notification section so that section can act on the restore
        // too.
        var isRestoreClicked by remember {
            mutableStateOf(false)
        }

        // The notification section writes this through its callback. It feeds the Save button, the
        // Back logic and both effects below, exactly like state.hasUnsavedSettings does.
        var hasUnsavedNotificationSettings by remember { mutableStateOf(false) }

        val type = DetectionType.human
        // This is null when the camera has no human-detection control. The dialog receives
        // whatever value is present.
        val conflictDetections =
            state.controls.eventDetection?.human?.conflictDetections

        // Confirming the dialog forces detection on. This is the only path that enables it when
        // the switch found conflicts.
        ConflictsDialog(
            show = shouldShowConflictsAlert,
            onDismiss = {
                shouldShowConflictsAlert = false
            },
            onConfirm = {
                screenModel.updateHumanDetectionEnable(enable = true)
            },
            currentDetectionType = type,
            conflictDetections = conflictDetections
        )

        // Confirming marks a restore as pending before asking the model to restore, so the
        // notification section sees the flag in the same recomposition.
        RestoreControlsDialog(
            show = shouldShowRestoreAlert,
            onDismiss = {
                shouldShowRestoreAlert = false
            },
            onConfirm = {
                isRestoreClicked = true
                screenModel.restoreControls()
            },
        )

        // This is keyed on the combined boolean. It runs on first composition and again each time
        // "anything unsaved" flips, and each run hides the bottom sheet.
        LaunchedEffect(state.hasUnsavedSettings || hasUnsavedNotificationSettings) {
            bottomSheetNavigator.hide()
        }

        // Pending save/restore requests are settled once the unsaved state changes
        LaunchedEffect(state.hasUnsavedSettings, hasUnsavedNotificationSettings) {
            // Keyed on both values separately, so a change in either one clears both requests. For
            // example, a save that brings hasUnsavedSettings from true to false resets
            // isSaveClicked.
            isSaveClicked = false
            isRestoreClicked = false
        }

        // Back only asks for confirmation if something is unsaved and no save is pending. For
        // example, unsaved=true with isSaveClicked=false shows the restore dialog, and
        // unsaved=true with isSaveClicked=true pops the screen.
        val onBack: () -> Unit = {
            if (!isSaveClicked && (state.hasUnsavedSettings || hasUnsavedNotificationSettings)) {
                shouldShowRestoreAlert = true
            } else {
                // Voyager's pop returns false when the stack has only one screen. In that case
                // this screen is the root, so the bottom sheet is hidden instead.
                val popResult = navigator.pop()
                if (!popResult) {
                    bottomSheetNavigator.hide()
                }
            }
        }

        // The system back gesture runs the same logic as the app-bar arrow.
        BackHandler(onBack = onBack)

        // Any event the model emits runs the same Back logic once and is then consumed through
        // consumeEvent, so it does not fire again on recomposition.
        EventEffect(
            event = state.event,
            onConsumed = screenModel::consumeEvent,
            action = { onBack() }
        )

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.human_detection_title),
                    onBackClick = onBack,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        AnimatedVisibility(visible = state.hasUnsavedSettings || hasUnsavedNotificationSettings) {
                            // Tapping Save first marks the save as pending, so a model event or
                            // Back during the save leaves the screen rather than offering to
                            // restore. The button is disabled while the rectangle-polygons section
                            // reports canSave=false.
                            FTextButton(
                                text = stringResource(R.string.camera_controls_save_button),
                                enabled = canSave,
                                onClick = {
                                    isSaveClicked = true
                                    screenModel.onSaveHumanDetectionClicked()
                                }
                            )
                        }
                    }
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues)
                    .imePadding()
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // If the human control or its enable field is null, the column stays empty apart
                // from padding.
                state.controls.eventDetection?.human?.let { humanControl ->
                    humanControl.enable?.let { controlField ->
                        SettingsCard(
                            modifier = Modifier.padding(horizontal = 16.dp)
                        ) {
                            // Turning the switch on goes through the conflict check. When the
                            // model reports conflicts, only the dialog is shown and the value does
                            // not change. Turning it off always updates the model directly.
                            SettingPropertySwitch(
                                title = stringResource(R.string.setting_enable_switch_label),
                                checked = controlField.value,
                                enabled = state.controllerEnabled,
                                onCheckedChange = { checked ->
                                    if (checked &&
                                        screenModel.needToShowConflictsAlert(humanControl.conflictDetections)
                                    ) {
                                        shouldShowConflictsAlert = true
                                    } else {
                                        screenModel.updateHumanDetectionEnable(enable = checked)
                                    }
                                }
                            )
                            // The slider is shown only while detection is on, and only when the
                            // control has a confidence field.
                            AnimatedVisibility(visible = controlField.value) {
                                humanControl.confidence?.let { confidenceField ->
                                    var sliderValue by remember(confidenceField.confidence?.value) {
                                        mutableFloatStateOf(
                                            confidenceField.confidence?.value?.toFloat() ?: 0f
                                        )
                                    }
                                    // Dragging updates only the local value and flags the user as
                                    // touching the screen. The model receives the value once, when
                                    // dragging finishes, and the touch flag is then cleared. A
                                    // null range throws. The step count is end - 1 - start, so a
                                    // range of 0..100 gives 99 steps.
                                    SliderWithTitle(
                                        title = stringResource(R.string.camera_controls_confidence_title),
                                        value = sliderValue,
                                        onValueChange = {
                                            sliderValue = it
                                            screenModel.userTouchingScreen(true)
                                        },
                                        enabled = state.controllerEnabled &&
                                                humanControl.enable?.value == true,
                                        subtitle = stringResource(R.string.camera_controls_confidence_subtitle),
                                        valueRange = checkNotNull(confidenceField.range) { "Human detection confidence has no range" },
                                        steps = confidenceField.range?.let { range ->
                                            val steps = ((range.endInclusive - 1) - range.start)

                                            (steps).toInt()
                                        } ?: 0,
                                        onValueChangeFinished = {
                                            screenModel.updateHumanDetectionConfidence(sliderValue)
                                            screenModel.userTouchingScreen(false)
                                        }
                                    )
                                }
                            }
                        }

                        // The area editor, scene picker and notification settings appear only
                        // while detection is enabled.
                        AnimatedVisibility(visible = controlField.value) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                            ) {
                                VSpacer()
                                SettingsCard(
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                ) {
                                    // Exactly one editor is chosen by area type, and it is drawn
                                    // only if the matching field is non-null. A null area type, or
                                    // a missing field for the chosen type, leaves the card empty.
                                    when (humanControl.areaType) {
                                        AreaType.rects -> {
                                            // The edited rect list is passed back whole to
                                            // updateHumanDetectionRects.
                                            humanControl.rects?.let { rects ->
                                                RectsSection(
                                                    snapshotDisplay = data,
                                                    rectsControlUi = rects,
                                                    enabled = state.controllerEnabled && humanControl.enable?.value == true,
                                                    onListUpdate = screenModel::updateHumanDetectionRects,
                                                )
                                            }
                                        }

                                        AreaType.polygons -> {
                                            // The edited polygon list is passed back whole to
                                            // updateHumanDetectionPolygons.
                                            humanControl.polygons?.let { polygons ->
                                                PolygonsSection(
                                                    snapshotDisplay = data,
                                                    polygonsControlUi = polygons,
                                                    enabled = state.controllerEnabled && humanControl.enable?.value == true,
                                                    onListUpdate = screenModel::updateHumanDetectionPolygons,
                                                )
                                            }
                                        }

                                        AreaType.matrix -> {
                                            // The matrix editor also reports when the user is
                                            // touching the screen, the same way the confidence
                                            // slider does.
                                            humanControl.matrix?.let { matrix ->
                                                MatrixSection(
                                                    snapshotDisplay = data,
                                                    matrix = matrix,
                                                    enabled = state.controllerEnabled && humanControl.enable?.value == true,
                                                    onMatrixUpdate = screenModel::updateHumanDetectionMatrix,
                                                    onUserTouchesScreen = screenModel::userTouchingScreen,
                                                    subtitle = stringResource(R.string.matrix_section_subtitle_human)
                                                )
                                            }
                                        }

                                        AreaType.rectanglePolygons -> {
                                            // The trailing lambda is passed by position and is the
                                            // only writer of canSave, which lets this section
                                            // block saving.
                                            humanControl.rectanglePolygons?.let { rectanglePolygons ->
                                                RectanglePolygonsSection(
                                                    data = data,
                                                    ui = rectanglePolygons,
                                                    enabled = state.controllerEnabled && humanControl.enable?.value == true,
                                                    onListUpdate = screenModel::updateHumanDetectionRectanglePolygons,
                                                    { canSave = it },
                                                )
                                            }
                                        }

                                        null -> Unit
                                    }
                                }
                                VSpacer()
                                // The whole scene card and the spacer after it are skipped when
                                // the control has no scene value.
                                if (humanControl.scene != null) {
                                    SettingsCard(
                                        modifier = Modifier.padding(horizontal = 16.dp)
                                    ) {
                                        VSpacer()
                                        FText(
                                            text = stringResource(R.string.setting_scene_label),
                                            modifier = Modifier.padding(horizontal = 16.dp),
                                            style = ZalravioTheme.text.headline,
                                            color = ZalravioTheme.colorScheme.onSurface
                                        )
                                        // Each available scene gets one radio row, whose label and
                                        // icon are chosen by an exhaustive when over Scene.
                                        humanControl.availableScenes.forEach { sceneItem ->
                                            val title = when (sceneItem) {
                                                Scene.outdoor -> {
                                                    stringResource(R.string.setting_scene_outdoor_label)
                                                }

                                                Scene.indoor -> {
                                                    stringResource(R.string.setting_scene_indoor_label)
                                                }
                                            }
                                            // A row is selected only when the scene is a
                                            // VerifiedValue.Valid whose value equals this item.
                                            // Any other state leaves every row unselected.
                                            val checked =
                                                sceneItem == (humanControl.scene as? VerifiedValue.Valid)?.value
                                            // Tapping a row sends that scene to the model. The
                                            // selection changes only when the model's state comes
                                            // back with the new value.
                                            TwoLineCheckableRadioButtonListItem(
                                                title = title,
                                                selected = checked,
                                                onClick = {
                                                    screenModel.updateHumanDetectionScene(
                                                        scene = sceneItem
                                                    )
                                                },
                                                enabled = state.controllerEnabled &&
                                                        humanControl.enable?.value == true,
                                                trailingIcon = when (sceneItem) {
                                                    Scene.outdoor -> painterResource(id = R.drawable.ic_outdoor_24)
                                                    Scene.indoor -> painterResource(id = R.drawable.ic_indoor_24)
                                                },
                                                trailingIconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
                                            )
                                        }
                                    }
                                    VSpacer()
                                }
                                // The two request flags and the unsaved callback are passed by
                                // position, so they must stay in the section's parameter order.
                                // The section reports its own unsaved state back through
                                // hasUnsavedNotificationSettings.
                                EventNotificationsSettingsSection(
                                    cameraId = cameraId,
                                    eventType = CameraEventType.Human,
                                    isSaveClicked,
                                    isRestoreClicked,
                                    { hasUnsavedNotificationSettings = it },
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
