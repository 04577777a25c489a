/*
 * Renders the motion-detection settings panel for one camera and sends every edit back to
 * CameraControlsViewModel through its update calls. The panel holds an enable switch, sensitivity
 * and threshold sliders, an area editor picked by the area type, object types and event
 * notification settings; everything past the switch is hidden while detection is off. Five local
 * boolean flags track the restore dialog, whether Save is allowed, an in-flight save, an in-flight
 * restore and pending notification edits. The model's hasUnsavedSettings and the notification flag
 * together decide whether Save is shown and whether leaving opens the restore dialog. System back,
 * toolbar back and model events all exit through onBack.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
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
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SliderWithTitle
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * As a data class, two instances with the same deviceId and cameraId compare equal; both ids go to
 * the view model factory, and only cameraId also goes to the notifications section.
 */
data class CameraControlsMotionDetectionScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no navigator is provided, so this screen must be shown inside a
        // Voyager Navigator and inside something that provides LocalBottomSheetNavigator.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The model is obtained at navigator scope, not screen scope, so it is built once from the
        // Factory with this device and camera and shared with other screens that request it from
        // the same navigator.
        val model: CameraControlsViewModel = navigator.getNavigatorScreenModel { it: CameraControlsViewModel.Factory ->
            it.create(deviceId, cameraId)
        }
        // collectAsState subscribes the composition, so every read through contentState() during
        // composition recomposes when the model emits a new state.
        val state = model.state.collectAsState()

        // One snapshot holder is built from the model's snapshotCamera and passed to whichever
        // area editor is shown, so all area editors draw over the same camera image.
        val snapshotData = rememberCameraControlsSnapshotData(
            ui = state.contentState().snapshotCamera,
        )
        // These flags live only in this composition and start fresh whenever Content re-enters
        // composition. saveEnabled starts true and is changed only by the rectangle-polygon
        // editor; saving and restoring are set by the Save button and the restore confirm, and are
        // cleared by the second LaunchedEffect below.
        val restoreDialogVisible = remember { mutableStateOf(false) }
        val saveEnabled = remember { mutableStateOf(true) }
        val saving = remember { mutableStateOf(false) }
        val restoring = remember { mutableStateOf(false) }
        val eventNotificationsChanged = remember { mutableStateOf(false) }

        // Confirming raises the restoring flag before asking the model to restore, so the
        // notifications section sees restoreRequested as well; dismiss just hides the dialog.
        RestoreControlsDialog(
            show = restoreDialogVisible.isRestoreDialogVisible(),
            onDismiss = { restoreDialogVisible.setRestoreDialogVisible(false) },
            onConfirm = { model.restoreControlsAction(restoring) },
        )

        // The key is the combined dirty flag, so the effect restarts only when it flips. On the
        // false case, including first composition with nothing pending, the early return does
        // nothing; when it turns true, the bottom sheet is hidden.
        LaunchedEffect(
            state.contentState().hasUnsavedSettings || eventNotificationsChanged.isEventNotificationsChanged()
        ) {
            if (!state.contentState().hasUnsavedSettings && !eventNotificationsChanged.isEventNotificationsChanged()) return@LaunchedEffect
            bottomSheetNavigator.hide()
        }

        // Keyed on both dirty sources separately, so any change in either one (for example a save
        // or restore clearing hasUnsavedSettings) resets the saving and restoring flags. It also
        // runs on first composition, which leaves both flags false.
        LaunchedEffect(state.contentState().hasUnsavedSettings, eventNotificationsChanged.isEventNotificationsChanged()) {
            saving.setSaving(false)
            restoring.setRestoring(false)
        }

        // System back takes the same path as the toolbar arrow, so pending edits open the restore
        // dialog instead of popping.
        BackHandler {
            // Unsaved motion settings must be discarded explicitly before leaving the panel.
            navigator.onBack(
                bottomSheetNavigator = bottomSheetNavigator,
                state = state,
                saving = saving,
                eventNotificationsChanged = eventNotificationsChanged,
                restoreDialogVisible = restoreDialogVisible,
            )
        }

        // EventEffect runs the block when the state carries an event and then calls consumeEvent,
        // so the same event does not trigger a second back navigation on the next recomposition.
        EventEffect(
            event = state.contentState().event,
            onConsumed = model::consumeEvent,
        ) {
            navigator.onBack(
                bottomSheetNavigator = bottomSheetNavigator,
                state = state,
                saving = saving,
                eventNotificationsChanged = eventNotificationsChanged,
                restoreDialogVisible = restoreDialogVisible,
            )
        }

        // The Scaffold's top bar carries the back arrow and the animated Save action; the body is
        // one vertically scrolling column padded for the bars and the keyboard.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.motion_detection_title),
                    onBackClick = {
                        navigator.onBack(
                            bottomSheetNavigator = bottomSheetNavigator,
                            state = state,
                            saving = saving,
                            eventNotificationsChanged = eventNotificationsChanged,
                            restoreDialogVisible = restoreDialogVisible,
                        )
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        // Save is shown only when there is an actual draft to persist.
                        AnimatedVisibility(
                            state.contentState().hasUnsavedSettings || eventNotificationsChanged.isEventNotificationsChanged()
                        ) {
                            // Pressing Save raises the saving flag first, so onBack no longer
                            // opens the restore dialog and the notifications section receives
                            // saveRequested = true. It stays disabled while the rectangle-polygon
                            // editor reports its shape as incomplete.
                            FTextButton(
                                text = stringResource(R.string.camera_controls_save_button),
                                onClick = {
                                    saving.setSaving(true)
                                    model.onSaveMotionDetectionClicked()
                                },
                                enabled = saveEnabled.isSaveEnabled(),
                            )
                        }
                    },
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddings ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(paddings)
                    .imePadding()
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With no motion block in the controls, the column stays empty instead of showing
                // a partial form.
                val motionDetectionProps = state.contentState().controls.eventDetection?.motion ?: return@Column

                // A null enable property hides the whole form, since every later card sits inside
                // this let.
                motionDetectionProps.enable?.let { enable ->
                    SettingsCard(
                        modifier = Modifier.padding(horizontal = 16.dp),
                    ) {
                        // The switch follows controllerEnabled only, while every control below
                        // also requires enable to be true.
                        SettingPropertySwitch(
                            title = stringResource(R.string.setting_enable_switch_label),
                            checked = enable.value,
                            onCheckedChange = { model.updateMotionDetectionEnable(it) },
                            enabled = state.contentState().controllerEnabled,
                        )

                        // The slider is removed while detection is off, and it is skipped entirely
                        // when the model has no sensitivity property.
                        AnimatedVisibility(enable.value) {
                            motionDetectionProps.sensitivity?.let { sensitivity ->
                                // The local slider owns the dragged value until the user releases it.
                                val localValue = remember(sensitivity.sensitivity?.value) {
                                    // A missing current value starts the slider at 0f. Because
                                    // remember is keyed on the model value, a new model value
                                    // (after save, restore or another update) replaces whatever
                                    // the user dragged.
                                    mutableFloatStateOf(sensitivity.sensitivity?.value?.toFloat() ?: 0f)
                                }

                                // Each drag step sets userTouchingScreen(true); on release the
                                // final float goes to the model and the flag is cleared, so the
                                // model receives one update per gesture. A null range throws in
                                // valueRange. steps uses inRangeSteps, so a 1f..10f range stops
                                // only on whole numbers.
                                SliderWithTitle(
                                    title = stringResource(R.string.camera_controls_sensitivity_title),
                                    subtitle = stringResource(R.string.camera_controls_sensitivity_subtitle),
                                    enabled = state.contentState().controllerEnabled
                                            && motionDetectionProps.enable?.value == true,
                                    steps = sensitivity.range.inRangeSteps(),
                                    value = localValue.floatValue,
                                    onValueChangeFinished = {
                                        model.updateMotionDetectionSensitivity(localValue.floatValue)
                                        model.userTouchingScreen(false)
                                    },
                                    valueRange = sensitivity.range
                                        ?: error("Motion detection sensitivity has no range"),
                                    onValueChange = {
                                        localValue.floatValue = it
                                        model.userTouchingScreen(true)
                                    },
                                )
                            }
                        }

                        // The threshold slider follows the same pattern as sensitivity: hidden
                        // while detection is off and skipped when there is no threshold property.
                        AnimatedVisibility(enable.value) {
                            motionDetectionProps.threshold?.let { threshold ->
                                // The local slider owns the dragged value until the user releases it.
                                val localValue = remember(threshold.threshold?.value) {
                                    // Keyed on the model's threshold, so an external change
                                    // discards the locally dragged value; a missing value starts
                                    // at 0f.
                                    mutableFloatStateOf(threshold.threshold?.value?.toFloat() ?: 0f)
                                }

                                // Same drag contract as sensitivity: userTouchingScreen(true) on
                                // each change, then one updateMotionDetectionThreshold call and
                                // userTouchingScreen(false) on release. A null range throws.
                                SliderWithTitle(
                                    title = stringResource(R.string.camera_controls_threshold_title),
                                    subtitle = stringResource(R.string.camera_controls_threshold_subtitle),
                                    enabled = state.contentState().controllerEnabled
                                            && motionDetectionProps.enable?.value == true,
                                    steps = threshold.range.inRangeSteps(),
                                    value = localValue.floatValue,
                                    onValueChangeFinished = {
                                        model.updateMotionDetectionThreshold(localValue.floatValue)
                                        model.userTouchingScreen(false)
                                    },
                                    valueRange = threshold.range
                                        ?: error("Motion detection threshold has no range"),
                                    onValueChange = {
                                        localValue.floatValue = it
                                        model.userTouchingScreen(true)
                                    },
                                )
                            }
                        }
                    }

                    // The area editor, object types and notification settings are hidden as one
                    // block while detection is off.
                    AnimatedVisibility(enable.value) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            VSpacer()

                            SettingsCard(
                                modifier = Modifier.padding(horizontal = 16.dp)
                            ) {
                                // Only the editor that matches areaType is shown. If that type's
                                // data is null, or areaType itself is null, the card is left
                                // empty.
                                when (motionDetectionProps.areaType) {
                                    AreaType.rects -> {
                                        // Rectangles are edited over the snapshot, and the whole
                                        // updated list is sent back on each change.
                                        motionDetectionProps.rects?.let { rectsControlUi ->
                                            RectsSection(
                                                snapshotDisplay = snapshotData,
                                                rectsControlUi = rectsControlUi,
                                                enabled = state.contentState().controllerEnabled
                                                        && motionDetectionProps.enable?.value == true,
                                                onListUpdate = { rects ->
                                                    model.updateMotionDetectionRects(rects)
                                                },
                                            )
                                        }
                                    }

                                    AreaType.polygons -> {
                                        // Free polygons are handled the same way: each edit
                                        // replaces the whole polygon list in the model.
                                        motionDetectionProps.polygons?.let { polygonsControlUi ->
                                            PolygonsSection(
                                                polygonsControlUi = polygonsControlUi,
                                                onListUpdate = { polygons ->
                                                    model.updateMotionDetectionPolygons(polygons)
                                                },
                                                snapshotDisplay = snapshotData,
                                                enabled = state.contentState().controllerEnabled
                                                        && motionDetectionProps.enable?.value == true,
                                            )
                                        }
                                    }

                                    AreaType.matrix -> {
                                        // The matrix editor reports its own touch start and end
                                        // through onUserTouchesScreen, giving the model the same
                                        // touching signal the sliders send.
                                        motionDetectionProps.matrix?.let { matrixControlUi ->
                                            MatrixSection(
                                                matrix = matrixControlUi,
                                                onUserTouchesScreen = { touchingScreen: Boolean ->
                                                    model.userTouchingScreen(
                                                        touchingScreen
                                                    )
                                                },
                                                enabled = state.contentState().controllerEnabled
                                                        && motionDetectionProps.enable?.value == true,
                                                onMatrixUpdate = {
                                                    model.updateMotionDetectionMatrix(it)
                                                },
                                                snapshotDisplay = snapshotData,
                                                subtitle = stringResource(R.string.matrix_section_subtitle_motion),
                                            )
                                        }
                                    }

                                    AreaType.rectanglePolygons -> {
                                        // Besides list updates, this editor is the only source of
                                        // saveEnabled. Reporting false disables Save, and the
                                        // value stays as last reported even after switching to
                                        // another area type.
                                        motionDetectionProps.rectanglePolygons?.let { rectanglePolygonsControlUi ->
                                            RectanglePolygonsSection(
                                                data = snapshotData,
                                                ui = rectanglePolygonsControlUi,
                                                onListUpdate = { updatedPolygons ->
                                                    model.updateMotionDetectionRectanglePolygons(
                                                        updatedPolygons
                                                    )
                                                },
                                                onSaveEnableChanged = { completed: Boolean ->
                                                    saveEnabled.setSaveEnabled(
                                                        completed
                                                    )
                                                },
                                                enabled = state.contentState().controllerEnabled
                                                        && motionDetectionProps.enable?.value == true,
                                            )
                                        }
                                    }

                                    null -> Unit
                                }
                            }

                            VSpacer()

                            // Toggling is turned into a full list. For example, with [A], checking
                            // A gives [A, A] and distinct reduces it to [A], while unchecking
                            // removes every A.
                            motionDetectionProps.objectTypes?.let { objectTypesControlUi ->
                                ObjectTypesSection(
                                    ui = objectTypesControlUi,
                                    onObjectTypeToggle = { type, isChecked ->
                                        val updatedTypes = if (isChecked) {
                                            (objectTypesControlUi.selectedObjectTypes + type).distinct()
                                        } else {
                                            // filter removes every matching entry, not only the
                                            // first one.
                                            objectTypesControlUi.selectedObjectTypes.filter { it != type }
                                        }

                                        model.updateMotionDetectionObjectTypes(updatedTypes)
                                    },
                                    enabled = state.contentState().controllerEnabled
                                            && motionDetectionProps.enable?.value == true,
                                )

                                VSpacer()
                            }

                            // Notification settings keep their own pending state outside the
                            // model. The section reports it through onUnsavedSettingsChanged,
                            // which feeds Save visibility and the back check, and it reads the
                            // local saving and restoring flags to learn when to persist or
                            // discard.
                            EventNotificationsSettingsSection(
                                cameraId = cameraId,
                                eventType = CameraEventType.Motion,
                                saveRequested = saving.isSaving(),
                                restoreRequested = restoring.isRestoring(),
                                onUnsavedSettingsChanged = { hasPendingChanges: Boolean ->
                                    eventNotificationsChanged.setEventNotificationsChanged(
                                        hasPendingChanges
                                    )
                                },
                                modifier = Modifier
                                    .padding(horizontal = 16.dp),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the range into intermediate slider stops so every stop is a whole number. For example,
     * 0f..100f gives 99 steps, which is 101 positions 0, 1, … 100. A null range gives 0 steps.
     */
    private fun ClosedFloatingPointRange<Float>?.inRangeSteps(): Int =
        if (this != null) (endInclusive - start - 1f).toInt() else 0

    /**
     * Reads State.value, so calling it during composition subscribes the caller to state changes.
     */
    private fun State<CameraControlsViewModel.State>.contentState(): CameraControlsViewModel.State = value

    /**
     * Decides every exit from the panel: with edits pending in either the model or the
     * notifications section and no save in flight, it only shows the restore dialog; otherwise it
     * leaves.
     */
    private fun Navigator.onBack(
        bottomSheetNavigator: FBottomSheetNavigator,
        state: State<CameraControlsViewModel.State>,
        saving: MutableState<Boolean>,
        eventNotificationsChanged: MutableState<Boolean>,
        restoreDialogVisible: MutableState<Boolean>,
    ) {
        // During a save the dirty flags may still be true, so the saving check lets back go
        // through instead of asking to restore again.
        if (!saving.isSaving()
            && (state.contentState().hasUnsavedSettings || eventNotificationsChanged.isEventNotificationsChanged())
        ) {
            restoreDialogVisible.setRestoreDialogVisible(true)
            return
        }
        // pop() returns false when this is the navigator's only screen, and in that case the whole
        // bottom sheet is hidden instead.
        if (!pop()) bottomSheetNavigator.hide()
    }

    /**
     * The flag is set before restoreControls so it is already true when the notifications section
     * recomposes; the LaunchedEffect keyed on the dirty flags sets it back to false.
     */
    private fun CameraControlsViewModel.restoreControlsAction(restoring: MutableState<Boolean>) {
        restoring.setRestoring(true)
        restoreControls()
    }

    /**
     * These accessors only read or write value on whatever MutableState<Boolean> they are called
     * on. Any of them works on any flag, and the names only show which flag the caller means.
     */
    private fun MutableState<Boolean>.isRestoreDialogVisible(): Boolean = value

    private fun MutableState<Boolean>.setRestoreDialogVisible(visible: Boolean) {
        value = visible
    }

    private fun MutableState<Boolean>.isSaveEnabled(): Boolean = value

    private fun MutableState<Boolean>.setSaveEnabled(enabled: Boolean) {
        value = enabled
    }

    private fun MutableState<Boolean>.isSaving(): Boolean = value

    private fun MutableState<Boolean>.setSaving(saving: Boolean) {
        value = saving
    }

    private fun MutableState<Boolean>.isRestoring(): Boolean = value

    private fun MutableState<Boolean>.setRestoring(restoring: Boolean) {
        value = restoring
    }

    private fun MutableState<Boolean>.isEventNotificationsChanged(): Boolean = value

    private fun MutableState<Boolean>.setEventNotificationsChanged(changed: Boolean) {
        value = changed
    }
}
