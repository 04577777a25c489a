/*
 * Shows and edits one camera's vehicle-detection settings inside a navigator that may sit in a
 * bottom sheet. All values come from a shared view model's state flow, and every edit is sent back
 * through that model's update calls. Whether there are unsaved changes is the combination of the
 * view model's flag and the flag reported by the event-notification section. That combined flag
 * decides whether the save button appears, whether the sheet can be swiped away, and whether going
 * back opens a restore dialog instead of leaving. Save and restore reach the notification section
 * as boolean flags, which are cleared again once either unsaved flag changes.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
 * Screen for one device and camera pair; as a data class, two instances with the same ids are
 * equal.
 */
data class CameraControlsVehicleDetectionScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The model is scoped to the navigator rather than to this screen, so it can be shared
        // with other screens on the same navigator; the factory receives this screen's ids.
        val screenModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        // Each new state emission recomposes the whole screen.
        val state by screenModel.state.collectAsState()
        val snapshotState = rememberCameraControlsSnapshotData(state.snapshotCamera)
        // Null when event detection or its vehicle part is missing, in which case the content
        // column renders nothing.
        val controls = state.controls.eventDetection?.vehicle
        val conflictDetections = controls?.conflictDetections

        // These UI flags use remember, so they reset when the screen leaves composition and do not
        // survive a configuration change.
        var showConflictsDialog by remember { mutableStateOf(false) }
        var showRestoreDialog by remember { mutableStateOf(false) }
        // Only the rectangle-polygons editor writes this flag, so with any other area type the
        // save button stays enabled.
        var isSaveEnabled by remember { mutableStateOf(true) }
        // Set by the save button; passed to the notification section as a save request and used to
        // let back skip the restore dialog.
        var isSaveClicked by remember { mutableStateOf(false) }
        var isRestored by remember { mutableStateOf(false) }
        // Mirrors the dirty state that the notification section reports, since that section keeps
        // its own edits apart from the view model.
        var hasUnsavedNotificationSettings by remember { mutableStateOf(false) }

        // Confirming enables detection even though other detections conflict; dismissing only
        // hides the dialog.
        ConflictsDialog(
            show = showConflictsDialog,
            onDismiss = { showConflictsDialog = false },
            onConfirm = { screenModel.updateVehicleDetectionEnable(true) },
            currentDetectionType = DetectionType.vehicle,
            conflictDetections = conflictDetections
        )
        // Confirming also sets isRestored so the notification section reverts its own edits along
        // with the view model's controls.
        RestoreControlsDialog(
            show = showRestoreDialog,
            onDismiss = { showRestoreDialog = false },
            onConfirm = {
                isRestored = true
                screenModel.restoreControls()
            }
        )

        // Keyed on the combined boolean, so this runs only when the dirty state flips;
        // swipe-to-dismiss of the sheet is off while anything is unsaved.
        LaunchedEffect(state.hasUnsavedSettings || hasUnsavedNotificationSettings) {
            bottomSheetNavigator.setGestureEnabled(!(state.hasUnsavedSettings || hasUnsavedNotificationSettings))
        }

        // Clears the one-shot save and restore flags when either dirty flag changes. For example,
        // save sets isSaveClicked to true, the model then saves and hasUnsavedSettings goes from
        // true to false, and this effect sets isSaveClicked back to false.
        LaunchedEffect(state.hasUnsavedSettings, hasUnsavedNotificationSettings) {
            isSaveClicked = false
            isRestored = false
        }

        // Unsaved changes offer a restore dialog instead of leaving the screen
        fun onBack() {
            // After save has been clicked, back leaves without the dialog even if the state still
            // reports unsaved settings.
            if (!isSaveClicked && (state.hasUnsavedSettings || hasUnsavedNotificationSettings)) {
                showRestoreDialog = true
                return
            }
            // pop returns false when this screen is the navigator's root, and then the hosting
            // bottom sheet is closed instead.
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }

        // The system back gesture goes through the same unsaved-changes check as the toolbar
        // arrow.
        BackHandler { onBack() }

        // Every event triggered in the state is treated as a request to go back, so it goes
        // through the same dialog-or-leave decision, and the event is then marked consumed through
        // the model.
        EventEffect(
            event = state.event,
            onConsumed = screenModel::consumeEvent,
            action = { onBack() },
        )

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.vehicle_detection_title),
                    onBackClick = ::onBack,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        AnimatedVisibility(state.hasUnsavedSettings || hasUnsavedNotificationSettings) {
                            // Visible only while something is unsaved. The click sets
                            // isSaveClicked before asking the model to save, so the notification
                            // section receives saveRequested on the next composition.
                            FTextButton(
                                text = stringResource(R.string.camera_controls_save_button),
                                onClick = {
                                    isSaveClicked = true
                                    screenModel.onSaveVehicleDetectionClicked()
                                },
                                enabled = isSaveEnabled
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
                    .padding(bottom = 16.dp)
            ) {
                // Without an enable control nothing below is shown: no slider, no area editor, no
                // scene and no notification section.
                controls?.let { vehicle ->
                    vehicle.enable?.let { control ->
                        SettingsCard(
                            modifier = Modifier.padding(horizontal = 16.dp)
                        ) {
                            // Turning detection on when the model reports conflicts opens the
                            // dialog instead of updating; turning it off always updates directly.
                            SettingPropertySwitch(
                                title = stringResource(R.string.setting_enable_switch_label),
                                checked = control.value,
                                onCheckedChange = { enabled ->
                                    if (enabled && screenModel.needToShowConflictsAlert(vehicle.conflictDetections)) {
                                        showConflictsDialog = true
                                    } else {
                                        screenModel.updateVehicleDetectionEnable(enabled)
                                    }
                                },
                                enabled = state.controllerEnabled
                            )
                            // The confidence slider appears only while detection is enabled.
                            AnimatedVisibility(control.value) {
                                vehicle.confidence?.let { confidence ->
                                    val sliderValue = remember(confidence.confidence?.value) {
                                        mutableFloatStateOf(
                                            confidence.confidence?.value?.toFloat()
                                                ?: 0f
                                        )
                                    }
                                    // The model is told that the user is touching the screen on
                                    // the first drag change, and that the touch has ended once the
                                    // value has been committed.
                                    SliderWithTitle(
                                        title = stringResource(R.string.camera_controls_confidence_title),
                                        value = sliderValue.value,
                                        onValueChange = {
                                            sliderValue.value = it
                                            screenModel.userTouchingScreen(true)
                                        },
                                        subtitle = stringResource(R.string.camera_controls_confidence_subtitle),
                                        enabled = state.controllerEnabled && vehicle.enable?.value == true,
                                        valueRange = confidence.range
                                            ?: throw IllegalStateException("Vehicle detection confidence has no range"),
                                        steps = confidence.range?.let { (it.endInclusive - it.start - 1).toInt() } ?: 0,
                                        onValueChangeFinished = {
                                            screenModel.updateVehicleDetectionConfidence(sliderValue.value)
                                            screenModel.userTouchingScreen(false)
                                        }
                                    )
                                }
                            }
                        }
                        // The area editor, the scene choice and the notification settings are
                        // shown only while detection is enabled.
                        AnimatedVisibility(control.value) {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // The area type picks exactly one editor; if the data for that
                                // type is null, no editor is drawn.
                                when (vehicle.areaType) {
                                    AreaType.rects ->
                                        vehicle.rects?.let { rects ->
                                            RectsSection(
                                                snapshotDisplay = snapshotState,
                                                rectsControlUi = rects,
                                                enabled = state.controllerEnabled && vehicle.enable?.value == true,
                                                onListUpdate = screenModel::updateVehicleDetectionRects
                                            )
                                        }

                                    AreaType.polygons ->
                                        vehicle.polygons?.let { polygons ->
                                            PolygonsSection(
                                                polygonsControlUi = polygons,
                                                onListUpdate = screenModel::updateVehicleDetectionPolygons,
                                                snapshotDisplay = snapshotState,
                                                enabled = state.controllerEnabled && vehicle.enable?.value == true
                                            )
                                        }

                                    AreaType.matrix ->
                                        vehicle.matrix?.let {
                                            // Besides reporting matrix updates, the matrix editor
                                            // reports touch state so the model knows a gesture is
                                            // in progress.
                                            MatrixSection(
                                                matrix = it,
                                                onUserTouchesScreen = screenModel::userTouchingScreen,
                                                onMatrixUpdate = screenModel::updateVehicleDetectionMatrix,
                                                snapshotDisplay = snapshotState,
                                                enabled = state.controllerEnabled && vehicle.enable?.value == true,
                                                subtitle = stringResource(R.string.matrix_section_subtitle_vehicle)
                                            )
                                        }

                                    AreaType.rectanglePolygons ->
                                        vehicle.rectanglePolygons?.let {
                                            // This is the only editor that reports whether its
                                            // input is valid; while it reports invalid, the save
                                            // button is disabled.
                                            RectanglePolygonsSection(
                                                data = snapshotState,
                                                ui = it,
                                                enabled = state.controllerEnabled && vehicle.enable?.value == true,
                                                onListUpdate = screenModel::updateVehicleDetectionRectanglePolygons,
                                                onSaveEnableChanged = { valid -> isSaveEnabled = valid }
                                            )
                                        }

                                    // With no area type there is no editor, but the scene and
                                    // notification sections still render below.
                                    null -> Unit
                                }
                                // The scene card is shown only when the controls carry a scene
                                // value.
                                if (vehicle.scene != null) {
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
                                        // One radio item is drawn per available scene. An item is
                                        // selected only when the scene is VerifiedValue.Valid
                                        // holding that scene, so any other variant leaves all
                                        // items unselected.
                                        vehicle.availableScenes.forEach { availableScene ->
                                            val title = when (availableScene) {
                                                Scene.outdoor -> stringResource(R.string.setting_scene_outdoor_label)
                                                Scene.indoor -> stringResource(R.string.setting_scene_indoor_label)
                                            }
                                            TwoLineCheckableRadioButtonListItem(
                                                title = title,
                                                selected = availableScene == (vehicle.scene as? VerifiedValue.Valid)?.value,
                                                onClick = { screenModel.updateVehicleDetectionScene(availableScene) },
                                                enabled = state.controllerEnabled && vehicle.enable?.value == true,
                                                trailingIcon = when (availableScene) {
                                                    Scene.outdoor -> painterResource(R.drawable.ic_outdoor_24)
                                                    Scene.indoor -> painterResource(R.drawable.ic_indoor_24)
                                                },
                                                subtitleColor = ZalravioTheme.colorScheme.onSurfaceVariant,
                                            )
                                        }
                                    }
                                }
                                // Receives save and restore as boolean requests and reports its
                                // own unsaved state back. That report feeds the save button, the
                                // back handling and the sheet-gesture lock.
                                EventNotificationsSettingsSection(
                                    cameraId = cameraId,
                                    eventType = CameraEventType.Vehicle,
                                    saveRequested = isSaveClicked,
                                    restoreRequested = isRestored,
                                    onUnsavedSettingsChanged = { hasUnsavedChanges ->
                                        hasUnsavedNotificationSettings = hasUnsavedChanges
                                    },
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
