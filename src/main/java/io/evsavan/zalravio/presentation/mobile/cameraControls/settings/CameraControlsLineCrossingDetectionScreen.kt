/*
 * Renders an editor for one camera's line-crossing detection and routes each edit to a shared
 * CameraControlsViewModel. The view model is obtained from the navigator by device and camera id,
 * and its state drives every control: the enable switch, the double-lines switch, the sensitivity
 * slider, the line or double-line editor, object types, scene choice and event notifications. Two
 * sources of unsaved changes are merged: the model's hasUnsavedSettings and a local flag that the
 * notifications section reports. That merged flag shows the Save button, makes back navigation ask
 * before leaving and turns the bottom-sheet swipe gesture on or off. Tapping Save sets a pending
 * flag, which lets the next back or model event pop the screen without the restore prompt and
 * tells the notifications section to save as well.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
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
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.ConflictsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.DoubleLinesSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.EventNotificationsSettingsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.LinesSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.ObjectTypesSection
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
import kotlinx.collections.immutable.toImmutableList

/**
 * Screen arguments select whose controls the view model loads; as a data class, two instances with
 * the same device and camera ids compare equal.
 */
data class CameraControlsLineCrossingDetectionScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The model is scoped to the navigator rather than to this screen, so other screens in the
        // same navigator that ask for it receive the same instance; the factory's create gets both
        // ids only when the instance is first built.
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        // State is read through state.value throughout, so any change in the model's state
        // recomposes the parts of the tree that read it.
        val state = model.state.collectAsState()
        val snapshotCamera = state.value.snapshotCamera
        // Snapshot data is remembered from the current snapshot camera and passed to both line
        // editors as their display background.
        val snapshotData = rememberCameraControlsSnapshotData(snapshotCamera)
        // Set when the user tries to enable detection while the model reports conflicting
        // detections, which opens the conflicts dialog instead of enabling at once.
        val showConflictsAlert = remember { mutableStateOf(false) }
        val showRestoreDialog = remember { mutableStateOf(false) }
        // True between a Save tap and the next change in either unsaved flag; while true, onBack
        // skips the restore prompt, and it is also handed to the notifications section as
        // saveRequested.
        val pendingApplyToAll = remember { mutableStateOf(false) }
        // Set when the restore dialog is confirmed and passed to the notifications section as
        // restoreRequested; it is cleared by the same effect that clears the pending save.
        val isRestoringAfterSave = remember { mutableStateOf(false) }
        // Written only by the notifications section's onUnsavedSettingsChanged callback, so
        // unsaved notification edits count toward the Save button and the back prompt.
        val hasUnsavedEventNotifications = remember { mutableStateOf(false) }
        // Null when the state has no event detection or no line-crossing block; the dialog
        // receives it unchanged.
        val conflictsList = state.value.controls.eventDetection?.lineCrossing?.conflictDetections

        // Confirming enables line-crossing detection despite the listed conflicts; dismissing only
        // hides the dialog and leaves the switch off.
        ConflictsDialog(
            show = showConflictsAlert.value,
            onDismiss = { showConflictsAlert.value = false },
            onConfirm = {
                model.updateLineCrossingDetectionEnable(true)
            },
            currentDetectionType = DetectionType.lineCrossing,
            conflictDetections = conflictsList
        )

        // Confirming marks a restore in progress and asks the model to revert its settings; the
        // flag reaches the notifications section through restoreRequested.
        RestoreControlsDialog(
            show = showRestoreDialog.value,
            onDismiss = { showRestoreDialog.value = false },
            onConfirm = {
                isRestoringAfterSave.value = true
                model.restoreControls()
            }
        )

        // Asks before leaving while there are unsaved changes that are not being saved
        fun onBack() {
            // A pending save bypasses the prompt even while the unsaved flags are still true. For
            // example, after tapping Save, the model event that follows calls onBack with
            // pendingApplyToAll true, so the screen pops instead of showing the restore dialog.
            if (!pendingApplyToAll.value && (state.value.hasUnsavedSettings || hasUnsavedEventNotifications.value)) {
                showRestoreDialog.value = true
                return
            }
            // pop returns false when this is the navigator's last screen, and in that case the
            // enclosing bottom sheet is hidden instead.
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }

        // Keyed on the merged boolean, so the effect reruns only when "anything unsaved" flips;
        // the swipe gesture is enabled only when neither flag is set and the sheet reports not
        // visible at that moment.
        LaunchedEffect(state.value.hasUnsavedSettings || hasUnsavedEventNotifications.value) {
            bottomSheetNavigator.setGestureEnabled(
                !state.value.hasUnsavedSettings &&
                    !bottomSheetNavigator.isVisible &&
                    !hasUnsavedEventNotifications.value
            )
        }

        // Any change in either unsaved flag, such as a save or restore that clears them, resets
        // both request flags so a later back press prompts again.
        LaunchedEffect(state.value.hasUnsavedSettings, hasUnsavedEventNotifications.value) {
            pendingApplyToAll.value = false
            isRestoringAfterSave.value = false
        }

        // System back goes through the same onBack path as the toolbar arrow, so it also asks
        // before discarding changes.
        BackHandler {
            onBack()
        }

        // Each one-shot event from the model state is consumed through consumeEvent and then
        // treated as a back request, with the same prompt rules as a user back press.
        EventEffect(
            event = state.value.event,
            onConsumed = model::consumeEvent,
            action = {
                onBack()
            }
        )

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.line_crossing_detection_title),
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    onBackClick = {
                        onBack()
                    },
                    actions = {
                        AnimatedVisibility(visible = state.value.hasUnsavedSettings || hasUnsavedEventNotifications.value) {
                            // Visible only while something is unsaved; setting the pending flag
                            // before calling the model lets the notifications section see
                            // saveRequested in the same recomposition.
                            FTextButton(
                                text = stringResource(R.string.camera_controls_save_button),
                                onClick = {
                                    pendingApplyToAll.value = true
                                    model.onSaveLineCrossingDetectionClicked()
                                }
                            )
                        }
                    }
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            content = { innerPadding ->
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
                    // When the state has no line-crossing block, or that block has no enable
                    // setting, the scrolling column stays empty.
                    val lineCrossingUi = state.value.controls.eventDetection?.lineCrossing
                    lineCrossingUi?.let { ui ->
                        ui.enable?.let { enableSetting ->
                            SettingsCard(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                content = {
                                    SettingPropertySwitch(
                                        title = stringResource(R.string.setting_enable_switch_label),
                                        checked = enableSetting.value,
                                        onCheckedChange = { isChecked ->
                                            if (isChecked && model.needToShowConflictsAlert(ui.conflictDetections)) {
                                                // Only turning detection on can raise the conflicts
                                                // dialog; turning it off, or turning it on with no
                                                // conflicts to show, goes straight to the model.
                                                showConflictsAlert.value = true
                                            } else {
                                                model.updateLineCrossingDetectionEnable(isChecked)
                                            }
                                        },
                                        enabled = state.value.controllerEnabled
                                    )

                                    if (ui.supportsDoubleLines) {
                                        // The double-lines switch exists only for cameras that
                                        // support it and only while detection is on; its checked
                                        // state comes from whether doubleLines is present, not
                                        // from a separate boolean.
                                        AnimatedVisibility(enableSetting.value) {
                                            SettingPropertySwitch(
                                                title = stringResource(R.string.camera_controls_double_lines_title),
                                                checked = ui.doubleLines != null,
                                                onCheckedChange = { isChecked ->
                                                    model.updateLineCrossingDetectionDoubleLinesEnable(
                                                        isChecked
                                                    )
                                                },
                                                enabled = state.value.controllerEnabled && enableSetting.value,
                                                subtitle = stringResource(R.string.camera_controls_double_lines_subtitle)
                                            )
                                        }
                                    }

                                    AnimatedVisibility(enableSetting.value) {
                                        // The slider appears only when the camera reports a
                                        // sensitivity setting, and its absent range is treated as
                                        // an error rather than defaulted.
                                        ui.sensitivity?.let { sensitivitySetting ->
                                            var sensitivity by remember(sensitivitySetting.sensitivity?.value) {
                                                // The local value is re-seeded whenever the model's
                                                // sensitivity changes, so dragging moves only this
                                                // copy; a missing sensitivity starts the slider at
                                                // 0.
                                                mutableFloatStateOf(
                                                    sensitivitySetting.sensitivity?.value?.toFloat() ?: 0f
                                                )
                                            }
                                            // Drags update only the local value and tell the model
                                            // the user is touching the screen; the model gets the
                                            // final value once, when the drag ends. Steps place
                                            // one stop on every integer: a range of 1 to 10 gives
                                            // 10 - 1 - 1 = 8 inner steps, so 10 positions in
                                            // total.
                                            SliderWithTitle(
                                                title = stringResource(R.string.camera_controls_sensitivity_title),
                                                value = sensitivity,
                                                onValueChange = {
                                                    sensitivity = it
                                                    model.userTouchingScreen(true)
                                                },
                                                subtitle = stringResource(R.string.camera_controls_sensitivity_subtitle),
                                                enabled = state.value.controllerEnabled && ui.enable?.value == true,
                                                valueRange = sensitivitySetting.range
                                                    ?: throw IllegalStateException("Line crossing detection sensitivity has no range"),
                                                steps = sensitivitySetting.range?.let { (it.endInclusive - it.start - 1).toInt() } ?: 0,
                                                onValueChangeFinished = {
                                                    model.updateLineCrossingDetectionSensitivity(
                                                        sensitivity
                                                    )
                                                    model.userTouchingScreen(false)
                                                }
                                            )
                                        }
                                    }
                                }
                            )

                            // The line editors, object types, scene and notification sections are
                            // shown only while detection is enabled.
                            AnimatedVisibility(enableSetting.value) {
                                Column(
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    // Single lines are edited unless the camera supports double
                                    // lines and the model currently holds a double-line
                                    // configuration.
                                    val showDoubleLines = ui.supportsDoubleLines && ui.doubleLines != null
                                    // The remembered copies keep the last non-null value. When
                                    // double lines are turned off, ui.doubleLines becomes null,
                                    // but the fading-out editor inside AnimatedContent still has
                                    // data to draw until the transition ends.
                                    var localDoubleLines by remember { mutableStateOf(ui.doubleLines) }
                                    ui.doubleLines?.let { localDoubleLines = it }
                                    // Copied into a local val so the null check inside the
                                    // animated content can smart-cast it.
                                    val doubleLinesState = localDoubleLines

                                    var localLines by remember { mutableStateOf(ui.lines) }
                                    ui.lines?.let { localLines = it }
                                    val linesState = localLines

                                    // Crossfades between the double-line and single-line editors
                                    // whenever the showDoubleLines decision flips.
                                    AnimatedContent(
                                        targetState = showDoubleLines,
                                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                                        label = "line_mode_switch"
                                    ) { useDoubleLines ->
                                        if (useDoubleLines) {
                                            // The show-lines value falls back to true unless it is
                                            // a valid verified value, and the toggle callback is
                                            // passed only when this configuration's showLines is
                                            // true; otherwise the section gets null.
                                            doubleLinesState?.let { doubleLines ->
                                                DoubleLinesSection(
                                                    doubleLinesControlUi = doubleLines,
                                                    onDoubleListUpdate = { model.updateLineCrossingDetectionDoubleLines(it) },
                                                    snapshotDisplay = snapshotData,
                                                    enabled = state.value.controllerEnabled && ui.enable?.value == true,
                                                    showLines = (ui.showLines as? VerifiedValue.Valid<Boolean>)?.value
                                                        ?: true,
                                                    onShowLinesChange = if (doubleLines.showLines == true) {
                                                        { value -> model.updateLineCrossingDetectionShowLines(value) }
                                                    } else null
                                                )
                                            }
                                        } else {
                                            // Mirrors the double-line branch with the single-line
                                            // model calls, using the same fallback and the same
                                            // callback condition for show-lines.
                                            linesState?.let { lines ->
                                                LinesSection(
                                                    linesControlUi = lines,
                                                    onListUpdate = { model.updateLineCrossingDetectionLines(it) },
                                                    snapshotDisplay = snapshotData,
                                                    enabled = state.value.controllerEnabled && ui.enable?.value == true,
                                                    showLines = (ui.showLines as? VerifiedValue.Valid<Boolean>)?.value
                                                        ?: true,
                                                    onShowLinesChange = if (lines.showLines == true) {
                                                        { value -> model.updateLineCrossingDetectionShowLines(value) }
                                                    } else null
                                                )
                                            }
                                        }
                                    }

                                    // Each toggle sends the model a whole new selection built from
                                    // the current one. Checking appends and removes duplicates, so
                                    // [person] plus car becomes [person, car], and checking person
                                    // again leaves it unchanged; unchecking removes every equal
                                    // entry.
                                    ui.objectTypes?.let { objectTypes ->
                                        ObjectTypesSection(
                                            ui = objectTypes,
                                            onObjectTypeToggle = { objectType, checked ->
                                                val selectedObjectTypes =
                                                    objectTypes.selectedObjectTypes.let {
                                                        if (checked) {
                                                            it.plus(objectType).distinct()
                                                                .toImmutableList()
                                                        } else {
                                                            it.filterNot { it == objectType }
                                                                .toImmutableList()
                                                        }
                                                    }
                                                model.updateLineCrossingDetectionObjectTypes(
                                                    selectedObjectTypes
                                                )
                                            },
                                            enabled = state.value.controllerEnabled && ui.enable?.value == true
                                        )
                                    }

                                    // Separates the object-type section from the scene card.
                                    VSpacer(16.dp)

                                    // The scene card is shown only when the camera reports a
                                    // scene. A radio item is selected only when the scene is a
                                    // valid verified value equal to that item, so an invalid value
                                    // leaves none selected.
                                    ui.scene?.let {
                                        SettingsCard(
                                            modifier = Modifier.padding(horizontal = 16.dp),
                                            content = {
                                                VSpacer()
                                                FText(
                                                    text = stringResource(R.string.setting_scene_label),
                                                    style = ZalravioTheme.text.headline,
                                                    color = ZalravioTheme.colorScheme.onSurface,
                                                    modifier = Modifier.padding(horizontal = 16.dp)
                                                )

                                                ui.availableScenes.forEach { availableScene ->
                                                    TwoLineCheckableRadioButtonListItem(
                                                        title = when (availableScene) {
                                                            // The when has no else, so it compiles only because
                                                            // outdoor and indoor cover every Scene; a new Scene
                                                            // case would need a label here and an icon below.
                                                            Scene.outdoor -> stringResource(R.string.setting_scene_outdoor_label)
                                                            Scene.indoor -> stringResource(R.string.setting_scene_indoor_label)
                                                        },
                                                        selected = availableScene == (ui.scene as? VerifiedValue.Valid<Scene>)?.value,
                                                        onClick = {
                                                            model.updateLineCrossingDetectionScene(
                                                                availableScene
                                                            )
                                                        },
                                                        enabled = state.value.controllerEnabled && ui.enable?.value == true,
                                                        trailingIcon = when (availableScene) {
                                                            // Icons follow the same exhaustive mapping as the
                                                            // titles above.
                                                            Scene.outdoor -> painterResource(R.drawable.ic_outdoor_24)
                                                            Scene.indoor -> painterResource(R.drawable.ic_indoor_24)
                                                        },
                                                        trailingIconTint = ZalravioTheme.colorScheme.onSurfaceVariant
                                                    )
                                                }
                                            }
                                        )
                                    }
                                    // The notifications section gets the save and restore request
                                    // flags and reports its own unsaved state back. That report
                                    // feeds hasUnsavedEventNotifications, which drives the Save
                                    // button, the back prompt and the swipe gesture alongside the
                                    // model's flag.
                                    VSpacer()
                                    // Add event notifications settings
                                    EventNotificationsSettingsSection(
                                        cameraId = cameraId,
                                        eventType = CameraEventType.LineCrossing,
                                        saveRequested = pendingApplyToAll.value,
                                        restoreRequested = isRestoringAfterSave.value,
                                        onUnsavedSettingsChanged = { hasUnsavedEventNotifications.value = it },
                                        modifier = Modifier.padding(horizontal = 16.dp)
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
