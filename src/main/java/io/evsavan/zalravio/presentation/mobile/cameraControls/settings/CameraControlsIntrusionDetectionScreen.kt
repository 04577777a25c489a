/*
 * Shows the intrusion detection settings for one camera as a Voyager screen inside a bottom sheet.
 * It reads all values from the CameraControlsViewModel state and sends every edit back through the
 * model's update methods. Local flags hold dialog visibility, Save enablement and pending save or
 * restore requests. The model's unsaved flag is combined with the one reported by the notification
 * section, and this combined value drives the Save action, the sheet's swipe gesture and the back
 * check. Back leaves when nothing is pending and opens the restore dialog otherwise, and a model
 * event takes that same path.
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
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import io.evsavan.zalravio.cameraControls.domain.model.IntrusionDirection
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.ConflictsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.EventNotificationsSettingsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MatrixSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.ObjectTypesSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.PolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectanglePolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RestoreControlsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingPropertySwitch
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.rememberCameraControlsSnapshotData
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.ChipToggleGroup
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SliderWithTitle
import io.evsavan.zalravio.ui.component.TwoLineCheckableRadioButtonListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * As a data class, two instances with equal deviceId and cameraId compare equal. Both ids go to
 * the view model factory, and cameraId also goes to the notification section.
 */
data class CameraControlsIntrusionDetectionScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // The context is only used inside the direction label lambda, where stringResource cannot
        // be called because that lambda is not composable.
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // The model is obtained through the navigator, not this screen, so its lifetime follows
        // the navigator. The factory lambda runs only when a new model has to be created for
        // deviceId and cameraId.
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        // Collecting the flow as Compose state makes each emission recompose the screen. Lambdas
        // read state.value when they run, so they always see the latest state, not the state from
        // the last composition.
        val state = model.state.collectAsState()
        // The snapshot data is derived from the camera snapshot and is handed to whichever area
        // editor is shown, so the editor can draw over the image.
        val snapshotData = rememberCameraControlsSnapshotData(state.value.snapshotCamera)

        val showConflictsDialog = remember { mutableStateOf(false) }
        val showRestoreControlsDialog = remember { mutableStateOf(false) }
        // Starts true and changes only through RectanglePolygonsSection's onSaveEnableChanged
        // callback. It gates the Save button's enabled flag, not its visibility.
        val isSaveButtonEnabled = remember { mutableStateOf(true) }
        // Set by the Save button. While true, onBack leaves without asking. It is also passed to
        // the notification section. The second LaunchedEffect clears it.
        val isSaveClicked = remember { mutableStateOf(false) }
        val isRestoreClicked = remember { mutableStateOf(false) }
        // Written only by the notification section callback. It is the second half of the combined
        // unsaved state.
        val hasUnsavedNotificationSettings = remember { mutableStateOf(false) }

        val settings = state.value.controls.eventDetection

        // When eventDetection or intrusion is null, the conflicts list is null.
        val conflictsSettings = settings?.intrusion?.conflictDetections

        // Opened from the enable switch when the model reports conflicts with other detections.
        // Confirming enables intrusion detection through the same update call the switch uses when
        // there is no conflict.
        ConflictsDialog(
            show = showConflictsDialog.value,
            onDismiss = { showConflictsDialog.value = false },
            onConfirm = { model.updateIntrusionDetectionEnable(true) },
            currentDetectionType = DetectionType.intrusion,
            conflictDetections = conflictsSettings,
        )

        // Opened by onBack when there are unsaved changes. Confirming first sets isRestoreClicked,
        // which reaches the notification section on the next composition, and then asks the model
        // to restore the controls.
        RestoreControlsDialog(
            show = showRestoreControlsDialog.value,
            onDismiss = { showRestoreControlsDialog.value = false },
            onConfirm = {
                isRestoreClicked.value = true
                model.restoreControls()
            },
        )

        // Example: the model reports no unsaved changes but the notification section reports true.
        // The combined value is then true, so the Save action appears, swiping is locked and back
        // opens the restore dialog.
        val isHasUnsavedSettings = state.value.hasUnsavedSettings || hasUnsavedNotificationSettings.value

        // Keyed on the combined flag so the effect reruns only when it flips between true and
        // false; swipe is disabled while there are unsaved changes and enabled when there are
        // none.
        LaunchedEffect(key1 = isHasUnsavedSettings) {
            // The check uses the live values, not the captured key. At launch these equal
            // isHasUnsavedSettings, so the result is the same.
            if (state.value.hasUnsavedSettings || hasUnsavedNotificationSettings.value) {
                bottomSheetNavigator.setGestureEnabled(false)
            } else {
                bottomSheetNavigator.setGestureEnabled(true)
            }
        }

        // Save and restore requests are one-shot: clear them once the unsaved state changes
        LaunchedEffect(
            key1 = state.value.hasUnsavedSettings,
            key2 = hasUnsavedNotificationSettings.value,
        ) {
            // LaunchedEffect also runs on first composition, so both flags start cleared. A save
            // request stays set only until either unsaved flag changes after the save.
            isSaveClicked.value = false
            isRestoreClicked.value = false
        }

        // Asks before leaving with unsaved changes, unless a save was just requested
        val onBack = {
            if (isSaveClicked.value || (!state.value.hasUnsavedSettings && !hasUnsavedNotificationSettings.value)) {
                // pop returns false when this screen is the only one on the navigator stack. In
                // that case the whole bottom sheet is hidden instead.
                if (!navigator.pop()) {
                    bottomSheetNavigator.hide()
                }
            } else {
                // With unsaved changes nothing is navigated here. The restore dialog decides what
                // happens next.
                showRestoreControlsDialog.value = true
            }
        }

        // System back and the app bar back arrow go through the same onBack, so both apply the
        // unsaved-changes check.
        BackHandler(onBack = onBack)

        val event = state.value.event

        // When the model raises an event, the action runs onBack and onConsumed lets the model
        // clear the event so it does not fire again. Because onBack still checks isSaveClicked and
        // the unsaved flags, a save that was just requested leaves directly. Otherwise pending
        // changes still open the restore dialog.
        EventEffect(
            event = event,
            onConsumed = { model.consumeEvent() },
            action = { onBack() }
        )

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(id = R.string.intrusion_detection_title),
                    onBackClick = onBack,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        AnimatedVisibility(
                            visible = state.value.hasUnsavedSettings || hasUnsavedNotificationSettings.value
                        ) {
                            // isSaveClicked is set before the save call, so the back path
                            // triggered by a later model event does not ask about changes that are
                            // being saved. The button is visible whenever either unsaved flag is
                            // true, but isSaveButtonEnabled can grey it out.
                            FTextButton(
                                text = stringResource(id = R.string.camera_controls_save_button),
                                onClick = {
                                    isSaveClicked.value = true
                                    model.onSaveIntrusionDetectionClicked()
                                },
                                enabled = isSaveButtonEnabled.value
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
                horizontalAlignment = Alignment.Start,
            ) {
                // If intrusion settings or their enable value is missing, nothing renders below
                // the app bar.
                val intrusionSettings = state.value.controls.eventDetection?.intrusion
                if (intrusionSettings != null) {
                    // enable is the control object, and enable.value is the on or off state used
                    // for the switch, for visibility and for every section's enabled flag.
                    val enable = intrusionSettings.enable
                    if (enable != null) {
                        SettingsCard(
                            modifier = Modifier.padding(horizontal = 16.dp),
                        ) {
                            // Turning the switch on first asks the model whether conflicts exist.
                            // If they do, the dialog opens and nothing is updated until it is
                            // confirmed. Turning it off always updates directly.
                            SettingPropertySwitch(
                                title = stringResource(id = R.string.setting_enable_switch_label),
                                checked = enable.value,
                                onCheckedChange = {
                                    if (it && model.needToShowConflictsAlert(intrusionSettings.conflictDetections)) {
                                        showConflictsDialog.value = true
                                    } else {
                                        model.updateIntrusionDetectionEnable(it)
                                    }
                                },
                                enabled = state.value.controllerEnabled,
                            )
                            // The sensitivity slider shows only while detection is on and the
                            // sensitivity control exists.
                            AnimatedVisibility(visible = enable.value) {
                                intrusionSettings.sensitivity?.let { sensitivityControlUi ->
                                    val sensitivity =
                                        remember(sensitivityControlUi.sensitivity?.value) {
                                            // Keyed on the model's value, this state resets
                                            // whenever the model's sensitivity changes. Between
                                            // such changes it follows the finger without a round
                                            // trip through the model. A missing value starts the
                                            // slider at 0f.
                                            mutableFloatStateOf(
                                                value = sensitivityControlUi.sensitivity?.value?.toFloat()
                                                    ?: 0f
                                            )
                                        }
                                    // A sensitivity control without a range throws
                                    // IllegalStateException during composition.
                                    val range = sensitivityControlUi.range
                                        ?: error("Intrusion detection sensitivity has no range")
                                    // The steps parameter of a slider counts the stops between the
                                    // two ends. Subtracting one from the span therefore gives one
                                    // stop per whole number. Example: range 1..10 gives 10 - 1 - 1
                                    // = 8 inner stops, which with the ends makes the ten values 1
                                    // through 10.
                                    val steps = range.endInclusive - range.start - 1
                                    // Dragging only updates the local float and marks the user as
                                    // touching the screen. The model receives a single update with
                                    // the final value when the drag ends, and then the touch flag
                                    // is cleared.
                                    SliderWithTitle(
                                        title = stringResource(id = R.string.camera_controls_sensitivity_title),
                                        value = sensitivity.floatValue,
                                        onValueChange = {
                                            sensitivity.floatValue = it
                                            model.userTouchingScreen(true)
                                        },
                                        enabled = state.value.controllerEnabled && enable.value,
                                        subtitle = stringResource(id = R.string.camera_controls_sensitivity_subtitle),
                                        valueRange = range,
                                        steps = steps.toInt(),
                                        onValueChangeFinished = {
                                            model.updateIntrusionDetectionSensitivity(sensitivity.floatValue)
                                            model.userTouchingScreen(false)
                                        }
                                    )
                                }
                            }
                        }
                        // All sections after the enable card, from the area editor down to
                        // notifications, appear only while detection is on.
                        AnimatedVisibility(visible = enable.value) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // At most one area editor is shown, chosen by areaType. Each
                                // branch renders nothing when its own control is null, and a null
                                // areaType renders no editor.
                                when (intrusionSettings.areaType) {
                                    // showLines falls back to true unless the value is
                                    // VerifiedValue.Valid. The toggle callback is passed only when
                                    // the control's showLines flag is exactly true; a false or
                                    // null flag passes null.
                                    AreaType.rects -> intrusionSettings.rects?.let { rectsControlUi ->
                                        val showLines =
                                            intrusionSettings.showLines as? VerifiedValue.Valid
                                        RectsSection(
                                            snapshotDisplay = snapshotData,
                                            rectsControlUi = rectsControlUi,
                                            enabled = state.value.controllerEnabled && enable.value,
                                            onListUpdate = {
                                                model.updateIntrusionDetectionRects(it)
                                            },
                                            showLines = showLines?.value ?: true,
                                            text = stringResource(id = R.string.rects_zone_section_list_title_intrusion),
                                            onShowLinesChange = if (rectsControlUi.showLines == true) {
                                                {
                                                    model.updateIntrusionDetectionShowLines(it)
                                                }
                                            } else null,
                                        )
                                    }

                                    // Polygons use the same showLines fallback and callback rule
                                    // as the rects branch.
                                    AreaType.polygons -> intrusionSettings.polygons?.let { polygonsControlUi ->
                                        val showLines =
                                            intrusionSettings.showLines as? VerifiedValue.Valid
                                        PolygonsSection(
                                            polygonsControlUi = polygonsControlUi,
                                            onListUpdate = {
                                                model.updateIntrusionDetectionPolygons(it)
                                            },
                                            snapshotDisplay = snapshotData,
                                            enabled = state.value.controllerEnabled && enable.value,
                                            showLines = showLines?.value ?: true,
                                            onShowLinesChange = if (polygonsControlUi.showLines == true) {
                                                {
                                                    model.updateIntrusionDetectionShowLines(it)
                                                }
                                            } else null,
                                        )
                                    }

                                    // The matrix editor has no showLines option. It reports touch
                                    // start and end itself through onUserTouchesScreen, like the
                                    // sensitivity slider does.
                                    AreaType.matrix -> intrusionSettings.matrix?.let { matrixControlUi ->
                                        MatrixSection(
                                            matrix = matrixControlUi,
                                            onUserTouchesScreen = { model.userTouchingScreen(it) },
                                            onMatrixUpdate = { model.updateIntrusionDetectionMatrix(it) },
                                            snapshotDisplay = snapshotData,
                                            enabled = state.value.controllerEnabled && enable.value,
                                            subtitle = stringResource(id = R.string.matrix_section_subtitle_intrusion),
                                        )
                                    }

                                    // Besides the rects behaviour, this editor can switch the Save
                                    // button off or on through onSaveEnableChanged. The flag keeps
                                    // the last value this editor reported.
                                    AreaType.rectanglePolygons -> intrusionSettings.rectanglePolygons?.let { rectanglePolygonsControlUi ->
                                        val showLines =
                                            intrusionSettings.showLines as? VerifiedValue.Valid
                                        RectanglePolygonsSection(
                                            data = snapshotData,
                                            ui = rectanglePolygonsControlUi,
                                            enabled = state.value.controllerEnabled && enable.value,
                                            onListUpdate = {
                                                model.updateIntrusionDetectionRectanglePolygons(it)
                                            },
                                            onSaveEnableChanged = {
                                                isSaveButtonEnabled.value = it
                                            },
                                            showLines = showLines?.value ?: true,
                                            text = stringResource(id = R.string.rects_zone_section_list_title_intrusion),
                                            onShowLinesChange = if (rectanglePolygonsControlUi.showLines == true) {
                                                {
                                                    model.updateIntrusionDetectionShowLines(it)
                                                }
                                            } else null,
                                        )
                                    }

                                    // No area type means no area editor. The sections below still
                                    // render.
                                    null -> Unit
                                }

                                // Each toggle sends the whole new list, built from the currently
                                // selected types. Selecting appends the type and distinct drops
                                // duplicates: [person] plus car gives [person, car], and selecting
                                // person again still gives [person, car]. Deselecting removes
                                // every equal entry, so [person, car] minus person gives [car].
                                intrusionSettings.objectTypes?.let { objectTypeControlUi ->
                                    ObjectTypesSection(
                                        ui = objectTypeControlUi,
                                        onObjectTypeToggle = { objectType, isSelected ->
                                            val selectedObjectTypes = objectTypeControlUi.selectedObjectTypes
                                            model.updateIntrusionDetectionObjectTypes(
                                                if (isSelected) {
                                                    (selectedObjectTypes + objectType).distinct()
                                                } else {
                                                    selectedObjectTypes.filter { it != objectType }
                                                }
                                            )
                                        },
                                        enabled = state.value.controllerEnabled && enable.value,
                                    )
                                }

                                VSpacer()

                                // The direction card appears only when a direction value exists.
                                // The chips offered come from availableDirections, and
                                // direction.value is the one marked selected.
                                intrusionSettings.direction?.let { direction ->
                                    SettingsCard(
                                        modifier = Modifier.padding(horizontal = 16.dp),
                                    ) {
                                        VSpacer()
                                        FText(
                                            stringResource(id = R.string.setting_direction_label),
                                            Modifier.padding(horizontal = 16.dp),
                                            ZalravioTheme.text.headline,
                                            ZalravioTheme.colorScheme.onSurface,
                                        )
                                        VSpacer()
                                        ChipToggleGroup(
                                            intrusionSettings.availableDirections,
                                            direction.value,
                                            { mode -> model.updateIntrusionDetectionDirection(mode) },
                                            {
                                                // This when covers all three directions with no else
                                                // branch. Adding a direction therefore needs a label
                                                // here and an icon in the next lambda.
                                                when (it) {
                                                    IntrusionDirection.enter -> context.getString(R.string.camera_controls_intrusion_direction_enter_label)
                                                    IntrusionDirection.left -> context.getString(R.string.camera_controls_intrusion_direction_left_label)
                                                    IntrusionDirection.both -> context.getString(R.string.camera_controls_intrusion_direction_both_label)
                                                }
                                            },
                                            {
                                                when (it) {
                                                    IntrusionDirection.enter -> R.drawable.ic_intrusion_direction_enter
                                                    IntrusionDirection.left -> R.drawable.ic_intrusion_direction_left
                                                    IntrusionDirection.both -> R.drawable.ic_intrusion_direction_both
                                                }
                                            },
                                            enabled = state.value.controllerEnabled && enable.value,
                                        )
                                    }
                                }

                                VSpacer()

                                // The scene card appears whenever a scene value exists, even if it
                                // is not Valid. In that case no radio item is checked, because the
                                // comparison is against null.
                                if (intrusionSettings.scene != null) {
                                    SettingsCard(
                                        modifier = Modifier.padding(horizontal = 16.dp),
                                    ) {
                                        VSpacer()
                                        FText(
                                            stringResource(id = R.string.setting_scene_label),
                                            Modifier.padding(horizontal = 16.dp),
                                            ZalravioTheme.text.headline,
                                            ZalravioTheme.colorScheme.onSurface,
                                        )
                                        // One radio item is drawn per available scene. An item is
                                        // checked only when it equals the Valid scene value.
                                        for (scene in intrusionSettings.availableScenes) {
                                            val sceneTitle = when (scene) {
                                                Scene.outdoor -> stringResource(id = R.string.setting_scene_outdoor_label)
                                                Scene.indoor -> stringResource(id = R.string.setting_scene_indoor_label)
                                            }
                                            // Every click sends that item's scene to the model,
                                            // including a click on the item that is already
                                            // checked.
                                            TwoLineCheckableRadioButtonListItem(
                                                sceneTitle,
                                                scene == (intrusionSettings.scene as? VerifiedValue.Valid)?.value,
                                                { model.updateIntrusionDetectionScene(scene) },
                                                enabled = state.value.controllerEnabled && enable.value,
                                                trailingIcon = when (scene) {
                                                    Scene.outdoor -> painterResource(id = R.drawable.ic_outdoor_24)
                                                    Scene.indoor -> painterResource(id = R.drawable.ic_indoor_24)
                                                },
                                                trailingIconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
                                            )
                                        }
                                    }
                                    // The spacer sits inside the scene branch, so it is skipped
                                    // when the scene card is not shown.
                                    VSpacer()
                                }

                                // The notification section keeps its own unsaved state and reports
                                // it through the callback, which feeds the Save action, the swipe
                                // lock and the back check. It also receives the save and restore
                                // request flags on each composition, and those flags are cleared
                                // once either unsaved flag changes.
                                EventNotificationsSettingsSection(
                                    cameraId,
                                    CameraEventType.Intrusion,
                                    isSaveClicked.value,
                                    isRestoreClicked.value,
                                    { hasUnsavedNotificationSettings.value = it },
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
