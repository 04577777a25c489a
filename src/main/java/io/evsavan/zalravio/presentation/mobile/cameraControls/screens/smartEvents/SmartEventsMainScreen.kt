/*
 * Builds the screen that lists a camera's smart event detections and lets the user turn them on,
 * shape their detection areas and open each type's own settings screen. Content obtains the
 * navigator-scoped CameraControlsViewModel from deviceId and cameraId, collects its state, and
 * wires the conflicts dialog, the restore dialog, back handling and the top bar around
 * MainContent. MainContent renders one full card for human detection, or for motion when human is
 * absent, then tappable list items for the other present types, then muted items for absent types
 * and an info card. While hasUnsavedSettings is true the save action is shown, the bottom sheet
 * swipe is disabled, and any back action opens the restore prompt instead of leaving. Saving goes
 * to human or motion settings depending on whether human controls exist.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.ConflictsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RestoreControlsDialog
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FTextButton
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.cameraControls.model.EventDetectionControlUi
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.rememberCameraControlsSnapshotData
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.SwitchRow
import androidx.compose.animation.AnimatedVisibilityScope
import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.model.RectSettings
import io.evsavan.zalravio.cameraControls.model.HumanControlUi
import io.evsavan.zalravio.cameraControls.model.MotionControlUi
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsHumanDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsIntrusionDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsLineCrossingDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsMotionDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsPeopleCountingScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsPetDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsVehicleDetectionScreen
import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MatrixSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.PolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectanglePolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectsSection
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.FDivider
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.Palette
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Alignment.Companion.CenterVertically

/**
 * Holds only deviceId and cameraId. Both are used to create or look up the shared view model, and
 * both are handed to every settings screen pushed from here.
 */
class SmartEventsMainScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

    /**
     * Wires the screen together. State flows from the view model into the dialogs, the top bar and
     * MainContent, and user actions flow back as view model calls or local flag changes.
     */
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The view model is scoped to the navigator, so it is shared with the other camera control screens
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        // The delegated state recomposes this function on every emission of the model's state
        // flow.
        val state by model.state.collectAsState()
        // This flag is local UI state held with remember, so it is lost when Content leaves
        // composition. It is raised only by MainContent through onHumanDetectionToggled.
        val showConflictsDialog = remember { mutableStateOf(false) }
        // This is null when the camera has no eventDetection or no human controls. In that case
        // the dialog receives null for its conflict list.
        val conflictsWithDetections = state.controls.eventDetection
            ?.human
            ?.conflictDetections
        // Confirming enables human detection through the model even though conflicts were
        // reported. onDismiss only lowers the flag.
        ConflictsDialog(
            show = showConflictsDialog.value,
            conflictDetections = conflictsWithDetections,
            currentDetectionType = DetectionType.human,
            onConfirm = { model.updateHumanDetectionEnable(enable = true) },
            onDismiss = { showConflictsDialog.value = false },
        )
        // Raised by either onBack when there are unsaved settings, and lowered only by the restore
        // dialog's onDismiss.
        val showRestoreConfirmationDialog = remember { mutableStateOf(false) }
        val allowBackPress = remember { mutableStateOf(true) }
        // Confirming discards the pending edits through restoreControls. The dialog flag is not
        // reset in onConfirm itself.
        RestoreControlsDialog(
            show = showRestoreConfirmationDialog.value,
            onDismiss = { showRestoreConfirmationDialog.value = false },
            onConfirm = {
                model.restoreControls()
            }
        )
        // Keyed on hasUnsavedSettings, so this runs on first composition and again each time the
        // flag flips. For example, when it becomes true the swipe gesture is disabled, so the
        // sheet cannot be swiped away past the restore prompt.
        LaunchedEffect(state.hasUnsavedSettings) {
            bottomSheetNavigator.setGestureEnabled(!state.hasUnsavedSettings)
        }

        // Reading the delegated state here gets the current value at call time. A back press
        // therefore sees the latest hasUnsavedSettings, not the value from when the function was
        // declared.
        fun onBack()  {
            if (state.hasUnsavedSettings) {
                showRestoreConfirmationDialog.value = true
            } else {
                // Leaves every screen stacked above this navigator's root, not just this one.
                navigator.popUntilRoot()
            }
        }

        // System back is routed through the same check as the Close event. Either path prompts
        // when settings are unsaved.
        BackHandler(
            onBack = ::onBack,
        )
        // EventEffect runs the block when the state carries a triggered event and then calls
        // consumeEvent, so the same event is not handled again on recomposition.
        EventEffect(
            event = state.event,
            onConsumed = model::consumeEvent
        ) {
            when (it) {
                // Close is treated exactly like a back press. Every other event is ignored on this
                // screen.
                CameraControlsViewModel.Event.Close -> onBack()
                else -> {}
            }
        }

        // Starts true. Content below can lower or raise it through onSaveEnableChanged, for
        // example from RectanglePolygonsSection or the motion card's switch.
        val saveEnabled = remember { mutableStateOf(true) }
        // The top bar gets a State object rather than the unwrapped value, so its remembered click
        // lambdas can read state.value when they fire. The body scrolls vertically because the
        // list of detection types can exceed the screen height.
        Scaffold(
            topBar = {
                topBarContent(model.state.collectAsState(), navigator, showRestoreConfirmationDialog, model, saveEnabled)
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddingValues ->
            Column(Modifier.padding(paddingValues).verticalScroll(rememberScrollState())) {
                // eventDetection may be null here. MainContent then shows only the timelapse item,
                // the unavailable items and the info card.
                MainContent(state.controls.eventDetection, { showConflictsDialog.value = true }, { saveEnabled.value = it })
            }
        }
    }

    // Unsaved settings ask for the discard prompt first; otherwise every stacked screen is left.
    private fun onBack(
        navigator: Navigator,
        state: State<CameraControlsViewModel.State>,
        showDiscardDialog: MutableState<Boolean>
    ) {
        // state.value is read at click time, so the remembered back lambda in topBarContent still
        // acts on the current unsaved flag.
        if (state.value.hasUnsavedSettings) showDiscardDialog.value = true else navigator.popUntilRoot()
    }

    /**
     * Renders the medium top app bar. Its back arrow goes through the class-level onBack, and the
     * save action is placed in the actions slot.
     */
    @Composable
    private fun topBarContent(
        state: State<CameraControlsViewModel.State>,
        navigator: Navigator,
        showDiscardDialog: MutableState<Boolean>,
        model: CameraControlsViewModel,
        saveEnabled: MutableState<Boolean>
    ) {
        // The back lambda is remembered per State object and navigator. Because it reads
        // state.value when invoked, it does not need the flag itself as a key.
        FMediumTopAppBar(
            title = stringResource(R.string.events_and_notifications_title),
            onBackClick = remember(
                state, navigator
            ) { { onBack(navigator, state, showDiscardDialog) } },
            actions = {
                AnimatedVisibility(
                    visible = state.value.hasUnsavedSettings,
                ) {
                    // Wrapped in AnimatedVisibility, so the save button animates in while there
                    // are unsaved settings and out once they are saved or restored.
                    saveButton(
                        state = state,
                        model = model,
                        saveEnabled = saveEnabled
                    )
                }
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        )
    }

    /**
     * Clickability follows saveEnabled, which child sections can change. The click handler is
     * remembered per state and model and delegates to onSaveClicked.
     */
    @Composable
    private fun saveButton(
        state: State<CameraControlsViewModel.State>,
        model: CameraControlsViewModel,
        saveEnabled: MutableState<Boolean>
    ) {
        FTextButton(
            text = stringResource(R.string.camera_controls_save_button),
            enabled = saveEnabled.value,
            onClick = remember(state, model) {
                {
                    onSaveClicked(model, state)
                }
            }
        )
    }

    // Saves human detection settings when the camera exposes them, otherwise motion detection.
    private fun onSaveClicked(
        model: CameraControlsViewModel,
        state: State<CameraControlsViewModel.State>
    ) {
        // For example, a camera that exposes both human and motion controls saves only through
        // onSaveHumanDetectionClicked. Motion is saved here only when human is absent.
        if (state.value.controls.eventDetection?.human != null) {
            model.onSaveHumanDetectionClicked()
        } else {
            model.onSaveMotionDetectionClicked()
        }
    }


    /**
     * Lays out the list in a fixed order: the human card or the motion card, timelapse, vehicle,
     * line crossing, intrusion, motion as a list item when the human card is shown, pet and people
     * counting. Then come muted items for absent types and, when any of nine types is missing, the
     * info card. A null ui skips every present-type block.
     */
    @Composable
    private fun ColumnScope.MainContent(
        ui: EventDetectionControlUi?,
        onShowConflictsAlertClick: () -> Unit,
        onSaveEnableChanged: (Boolean) -> Unit
    ) {
        val navigator = LocalNavigator.currentOrThrow
        // Resolves the same navigator-scoped instance that Content uses, so the state read here
        // matches the top bar's.
        val cameraControlsViewModel =
            navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
                it.create(deviceId, cameraId)
            }
        val state by cameraControlsViewModel.state.collectAsState()
        // The display data is derived from state.snapshotCamera and passed to the area editors,
        // which draw detection areas over the camera image.
        val snapshotData = rememberCameraControlsSnapshotData(state.snapshotCamera)

        VSpacer()
        // Human detection gets the full card when available; otherwise the motion card takes its place.
        if (ui?.human != null) {
            // The human card is drawn only when human.enable is non-null. Human controls without
            // enable produce no card here, though the spacer below is still added.
            ui.human?.let { human ->
                human.enable?.let { enable ->
                    SettingsCard(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        // The switch is disabled while controllerEnabled is false. Toggling it
                        // goes through onHumanDetectionToggled, which may open the conflicts
                        // dialog instead of changing the setting.
                        SwitchRow(
                            title = stringResource(R.string.human_detection_title),
                            checked = enable.value,
                            onCheckedChange = { checked ->
                                onHumanDetectionToggled(cameraControlsViewModel, human, onShowConflictsAlertClick, checked)
                            },
                            enabled = state.controllerEnabled,
                            icon = R.drawable.ic_human_detection_32,
                            iconColor = ZalravioTheme.colorScheme.onSurfaceVariant
                        )
                        // The area editor and the advanced settings button are in separate
                        // AnimatedVisibility blocks with the same condition, so both appear and
                        // disappear together with the switch.
                        AnimatedVisibility(visible = enable.value) {
                            // This section receives a freshly collected State of the same flow,
                            // and reads controllerEnabled from state.value when composing its
                            // editor.
                            HumanDetectionSection(
                                ui = human,
                                data = snapshotData,
                                onSaveEnableChanged = onSaveEnableChanged,
                                model = cameraControlsViewModel,
                                state = cameraControlsViewModel.state.collectAsState()
                            )
                        }
                        AnimatedVisibility(visible = enable.value) {
                            // Pushes the full human detection screen with this screen's ids. The
                            // view model is navigator-scoped, so the pushed screen can resolve the
                            // same instance.
                            FTextButtonWide(
                                text = stringResource(R.string.smart_events_main_advanced_settings_button),
                                onClick = {
                                    navigator.push(
                                        CameraControlsHumanDetectionScreen(
                                            deviceId = deviceId,
                                            cameraId = cameraId
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }
            VSpacer()
        } else if (ui?.motion != null) {
            // The motion card is reached only when human is absent. Unlike the human card, it is
            // drawn even when motion.enable is null, with the switch shown off.
            ui.motion?.let { motion ->
                VSpacer()
                SettingsCard(
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    // Unlike the human switch, turning motion on or off here re-enables saving
                    // through onSaveEnableChanged directly, without a conflicts alert callback.
                    SwitchRow(
                        title = stringResource(R.string.motion_detection_title),
                        checked = motion.enable?.value == true,
                        onCheckedChange = { enable ->
                            cameraControlsViewModel.updateMotionDetectionEnable(enable)
                            onSaveEnableChanged(true)
                        },
                        enabled = state.controllerEnabled,
                        icon = R.drawable.ic_motion_detection_32,
                        iconColor = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                    // A null enable counts as off here, so the advanced button stays hidden until
                    // motion is explicitly enabled.
                    AnimatedVisibility(visible = motion.enable?.value == true) {
                        FTextButtonWide(
                            text = stringResource(R.string.smart_events_main_advanced_settings_button),
                            onClick = {
                                navigator.push(
                                    CameraControlsMotionDetectionScreen(
                                        cameraId = cameraId,
                                        deviceId = deviceId,
                                    )
                                )
                            }
                        )
                    }
                }
            }
            VSpacer()
        }

        // Timelapse is always listed, even when ui is null. Its status comes from
        // state.timelapseEnabled, and only cameraId is passed to the pushed screen.
        ListItem(
            title = stringResource(R.string.timelapse_settings_title),
            subtitle = stringResource(R.string.timelapse_settings_menu_item_subtitle),
            enabled = state.timelapseEnabled,
            iconRes = R.drawable.ic_timelapse_32,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable {
                    navigator.push(
                        TimelapseSettingsScreen(
                            cameraId = cameraId
                        )
                    )
                }
        )
        VSpacer()

        // Listed only when vehicle controls exist. A null enable shows the disabled label.
        ui?.vehicle?.let { vehicle ->
            val status = vehicle.enable?.value ?: false
            ListItem(
                title = stringResource(R.string.vehicle_detection_title),
                subtitle = stringResource(R.string.vehicle_detection_subtitle),
                enabled = status,
                iconRes = R.drawable.ic_vehicle_detection_32,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            CameraControlsVehicleDetectionScreen(
                                deviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()
        }

        // Listed only when line crossing controls exist, with a null enable read as disabled.
        ui?.lineCrossing?.let { lineCrossing ->
            val status = lineCrossing.enable?.value ?: false
            ListItem(
                title = stringResource(R.string.line_crossing_detection_title),
                subtitle = stringResource(R.string.line_crossing_detection_subtitle),
                enabled = status,
                iconRes = R.drawable.ic_line_crossing_detection_32,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            CameraControlsLineCrossingDetectionScreen(
                                deviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()

        }

        // Listed only when intrusion controls exist, with a null enable read as disabled.
        ui?.intrusion?.let { intrusion ->
            val status = intrusion.enable?.value ?: false
            ListItem(
                title = stringResource(R.string.intrusion_detection_title),
                subtitle = stringResource(R.string.intrusion_detection_subtitle),
                enabled = status,
                iconRes = R.drawable.ic_intrusion_detection_32,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            CameraControlsIntrusionDetectionScreen(
                                deviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()
        }

        // With the human card on top, motion is offered as a plain list item instead of a card.
        if (ui?.human != null) {
            // When human is absent, motion already had its card above, so this branch prevents
            // listing it twice.
            ui.motion?.let { motion ->
                val status = motion.enable?.value ?: false
                ListItem(
                    title = stringResource(R.string.motion_detection_title),
                    subtitle = stringResource(R.string.motion_detection_subtitle),
                    enabled = status,
                    iconRes = R.drawable.ic_motion_detection_32,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable {
                            navigator.push(
                                CameraControlsMotionDetectionScreen(
                                    deviceId = deviceId,
                                    cameraId = cameraId,
                                )
                            )
                        }
                )
                VSpacer()
            }
        }

        // Listed only when pet controls exist. Pet has no muted item below when absent, though its
        // absence still shows the info card.
        ui?.pet?.let { pet ->
            val status = pet.enable?.value ?: false
            ListItem(
                title = stringResource(R.string.pet_detection_title),
                subtitle = stringResource(R.string.pet_detection_subtitle),
                enabled = status,
                iconRes = R.drawable.ic_pets_detection_32,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            CameraControlsPetDetectionScreen(
                                deviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()
        }

        // Unlike the other items, this one passes an explicit onSurface tint because its icon is a
        // 24 size drawable. The others use the default Unspecified tint.
        ui?.peopleCounting?.let { peopleCounting ->
            ListItem(
                title = stringResource(R.string.people_counting_menu_item_title),
                subtitle = stringResource(R.string.people_counting_menu_item_subtitle),
                enabled = peopleCounting.enable?.value ?: false,
                iconRes = R.drawable.ic_people_counting_24,
                iconTint = ZalravioTheme.colorScheme.onSurface,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            CameraControlsPeopleCountingScreen(
                                deviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()
        }

        // When ui is null, every check in this run is true. All seven muted items then appear,
        // followed by the info card.
        if (ui?.human == null) {
            UnavailableEventTypeListItem(eventType = CameraEventType.Human)
            VSpacer()
        }
        if (ui?.vehicle == null) {
            UnavailableEventTypeListItem(eventType = CameraEventType.Vehicle)
            VSpacer()
        }
        // Absence of this type shows a muted item. This screen renders no entry for it when it is
        // present.
        if (ui?.personalMobilityVehicle == null) {
            UnavailableEventTypeListItem(eventType = CameraEventType.PersonalMobilityVehicle)
            VSpacer()
        }
        if (ui?.lineCrossing == null) {
            UnavailableEventTypeListItem(eventType = CameraEventType.LineCrossing)
            VSpacer()
        }
        if (ui?.intrusion == null) {
            UnavailableEventTypeListItem(eventType = CameraEventType.Intrusion)
            VSpacer()
        }
        if (ui?.motion == null) {
            UnavailableEventTypeListItem(eventType = CameraEventType.Motion)
            VSpacer()
        }
        if (ui?.peopleCounting == null) {
            UnavailableEventTypeListItem(eventType = CameraEventType.PeopleCounting)
            VSpacer()
        }

        // The card appears if any of nine types is missing. For example, a camera with everything
        // except face shows no muted face item, yet this card still appears because face is null.
        if (ui?.human == null || ui.vehicle == null || ui.pet == null
            || ui.personalMobilityVehicle == null || ui.face == null
            || ui.lineCrossing == null || ui.intrusion == null || ui.motion == null
            || ui.peopleCounting == null) {
            SomeTypesUnavailableInfoCard()
            VSpacer()
        }
    }


    // Turning detection on with conflicting detections shows the conflicts alert instead.
    private fun onHumanDetectionToggled(
        model: CameraControlsViewModel,
        ui: HumanControlUi,
        function: () -> Unit,
        enable: Boolean
    ) = if (enable && model.needToShowConflictsAlert(ui.conflictDetections)) {
        // The switch value is not changed on this path. Human detection becomes enabled only if
        // the dialog's onConfirm later calls updateHumanDetectionEnable(true).
        function()
    } else {
        // Turning detection off always goes straight to the model, and conflicts are never checked
        // in that direction.
        model.updateHumanDetectionEnable(enable)
    }

    /**
     * Chooses the area editor by areaType. Each branch draws only when its matching data is
     * non-null, and a null areaType draws nothing. Edit callbacks are remembered without keys, so
     * each editor receives the same lambda instance across recompositions.
     */
    @Composable
    private fun AnimatedVisibilityScope.HumanDetectionSection(
        ui: HumanControlUi,
        data: CameraSnapshotDisplayData?,
        onSaveEnableChanged: (Boolean) -> Unit,
        model: CameraControlsViewModel,
        state: State<CameraControlsViewModel.State>,
    ) {
        when (ui.areaType) {
            AreaType.rects -> {
                if (ui.rects != null) {
                    // Without remember a new lambda would be created each recomposition, which the
                    // editor would see as a changed parameter.
                    val updateRects = remember {
                        { newRects: ImmutableList<RectSettings> ->
                            model.updateHumanDetectionRects(newRects)
                        }
                    }
                    RectsSection(
                        snapshotDisplay = data,
                        rectsControlUi = ui.rects,
                        enabled = state.value.controllerEnabled,
                        onListUpdate = updateRects,
                    )
                }
            }

            AreaType.polygons -> {
                if (ui.polygons != null) {
                    val updatePolygons = remember {
                        { newPolygons: ImmutableList<List<List<Int>>> ->
                            model.updateHumanDetectionPolygons(newPolygons)
                        }
                    }
                    PolygonsSection(
                        snapshotDisplay = data,
                        polygonsControlUi = ui.polygons,
                        enabled = state.value.controllerEnabled,
                        onListUpdate = updatePolygons,
                    )
                }
            }

            AreaType.matrix -> {
                ui.matrix?.let {
                    // Reports touch start and end to the model through userTouchingScreen while
                    // the matrix is being edited.
                    val onUserTouchingValidationControl = remember {
                        { isUserTouching: Boolean ->
                            model.userTouchingScreen(
                                isUserTouching
                            )
                        }
                    }
                    val updateMatrix = remember {
                        { newMatrix: ImmutableList<ImmutableList<Boolean>> ->
                            model.updateHumanDetectionMatrix(newMatrix)
                        }
                    }
                    MatrixSection(
                        snapshotDisplay = data,
                        matrix = it,
                        onUserTouchesScreen = onUserTouchingValidationControl,
                        onMatrixUpdate = updateMatrix,
                        enabled = false,
                    )
                }
            }

            AreaType.rectanglePolygons -> {
                if (ui.rectanglePolygons != null) {
                    val updateRectanglePolygons = remember {
                        { new: ImmutableList<RectSettings> ->
                            model.updateHumanDetectionRectanglePolygons(new)
                        }
                    }
                    // Of the human area editors, only this one gets onSaveEnableChanged, so it can
                    // turn the top bar's save button off and on.
                    RectanglePolygonsSection(
                        onListUpdate = updateRectanglePolygons,
                        data = data,
                        onSaveEnableChanged = onSaveEnableChanged,
                        ui = ui.rectanglePolygons,
                        enabled = state.value.controllerEnabled,
                    )
                }
            }

            null -> {}
        }
    }

    /**
     * Pushes the human detection settings screen using the ids of the given screen instance.
     */
    private fun openHumanDetectionSettings(
        navigator: Navigator,
        screen: SmartEventsMainScreen
    ) {
        navigator.push(
            CameraControlsHumanDetectionScreen(
                deviceId = screen.deviceId,
                cameraId = screen.cameraId
            )
        )
    }

    /**
     * Draws motion controls: an optional enable switch, an area editor chosen by areaType, a
     * divider and an advanced settings button. Callbacks are remembered without keys so each
     * editor receives stable lambdas, and every editor's enabled flag follows controllerEnabled.
     */
    @Composable
    private fun ColumnScope.MotionDetectionSection(
        ui: MotionControlUi,
        data: CameraSnapshotDisplayData?,
        onSaveEnableChanged: (Boolean) -> Unit,
        navigator: Navigator,
        screen: SmartEventsMainScreen,
        model: CameraControlsViewModel,
        state: State<CameraControlsViewModel.State>,
    ) {
        // The switch is drawn only when ui.enable exists. The area editor below renders whether or
        // not the switch is on.
        ui.enable?.let {
            SwitchRow(
                title = stringResource(R.string.motion_detection_title),
                checked = it.value,
                onCheckedChange = remember {
                    { enabled: Boolean ->
                        model.updateMotionDetectionEnable(
                            enable = enabled
                        )
                    }
                },
                enabled = state.value.controllerEnabled,
                icon = R.drawable.ic_motion_detection_24,
                iconColor = ZalravioTheme.colorScheme.onSurfaceVariant
            )
        }
        // Each branch draws only when its matching data is non-null. A null areaType skips
        // straight to the divider.
        when (ui.areaType) {
            AreaType.rects -> {
                if (ui.rects != null) {
                    RectsSection(
                        snapshotDisplay = data,
                        rectsControlUi = ui.rects,
                        enabled = state.value.controllerEnabled,
                        onListUpdate = remember {
                            { newRects: ImmutableList<RectSettings> ->
                                model.updateMotionDetectionRects(
                                    rects = newRects,
                                )
                            }
                        },
                    )
                }
            }

            AreaType.polygons -> {
                if (ui.polygons != null) {
                    PolygonsSection(
                        snapshotDisplay = data,
                        polygonsControlUi = ui.polygons,
                        enabled = state.value.controllerEnabled,
                        onListUpdate = remember {
                            { newPolygons: ImmutableList<List<List<Int>>> ->
                                model.updateMotionDetectionPolygons(
                                    polygons = newPolygons,
                                )
                            }
                        },
                    )
                }
            }

            // Matrix editing reports touch state through userTouchingScreen in the same way as the
            // human section.
            AreaType.matrix -> {
                ui.matrix?.let {
                    MatrixSection(
                        snapshotDisplay = data,
                        matrix = it,
                        onUserTouchesScreen = remember {
                            { isUserTouching: Boolean ->
                                model.userTouchingScreen(
                                    isUserTouching
                                )
                            }
                        },
                        enabled = state.value.controllerEnabled,
                        onMatrixUpdate = remember {
                            { newMatrix: ImmutableList<ImmutableList<Boolean>> ->
                                model.updateMotionDetectionMatrix(
                                    matrix = newMatrix,
                                )
                            }
                        },
                    )
                }
            }

            // As in the human section, only the rectangle polygon editor receives
            // onSaveEnableChanged.
            AreaType.rectanglePolygons -> {
                if (ui.rectanglePolygons != null) {
                    RectanglePolygonsSection(
                        onListUpdate = remember {
                            { newPolygons: ImmutableList<RectSettings> ->
                                model.updateMotionDetectionRectanglePolygons(
                                    rectanglePolygons = newPolygons,
                                )
                            }
                        },
                        data = data,
                        onSaveEnableChanged = onSaveEnableChanged,
                        ui = ui.rectanglePolygons,
                        enabled = state.value.controllerEnabled,
                    )
                }
            }

            null -> {}
        }

        FDivider()

        FTextButtonWide(
            text = stringResource(id = R.string.smart_events_main_advanced_settings_button),
            onClick = remember(navigator, screen) {
                {
                    openHumanDetectionSettings(
                        navigator = navigator,
                        screen = screen,
                    )
                }
            }
        )
    }


        /**
         * Renders a card with an error icon, a headline and body text that ends in a tappable
         * link. MainContent shows it whenever at least one of nine detection types is absent.
         */
        @Composable
        private fun SomeTypesUnavailableInfoCard() {
            val context = LocalContext.current
            val uriHandler = LocalUriHandler.current

            // Builds the body text as the subtitle, a space, then the clickable text wrapped
            // between pushLink and pop. Only that last piece carries the link.
            val linkedText = buildAnnotatedString {
                withStyle(style = ZalravioTheme.text.secondaryText.toSpanStyle()) {

                    append(context.getString(R.string.events_and_notifications_some_types_unavailable_info_subtitle))
                    append(" ")
                    // The link style copies the secondary text style, changing only the color to
                    // primary and the letter spacing to 0.25sp.
                    val styleCheckItOut = TextLinkStyles(
                        ZalravioTheme.text.secondaryText.toSpanStyle().copy(
                            color = ZalravioTheme.colorScheme.primary,
                            letterSpacing = 0.25.sp,
                        )
                    )
                    // Opens the info link when the clickable part of the text is tapped
                    val actionCheckItOut = remember(uriHandler, context) {
                        LinkInteractionListener {
                            // The link address is read from string resources at tap time and
                            // opened through the platform URI handler.
                            val checkItOutLink = context.getString(
                                R.string.events_and_notifications_some_types_unavailable_info_link
                            )
                            uriHandler.openUri(checkItOutLink)
                        }
                    }

                    // The tag only labels the annotation. Taps are handled by the listener passed
                    // with it.
                    pushLink(
                        LinkAnnotation.Clickable(
                            tag = "check it out",
                            styles = styleCheckItOut,
                            linkInteractionListener = actionCheckItOut
                        )
                    )
                    append(context.getString(R.string.events_and_notifications_some_types_unavailable_info_clickable_text))
                    pop()
                }
            }

            SettingsCard(modifier = Modifier.padding(horizontal = 16.dp)) {
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        modifier = Modifier.padding(top = 6.dp),
                        painter = painterResource(R.drawable.ic_error_24),
                        contentDescription = null,
                        tint = Palette.keyInfo
                    )
                    HSpacer()
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        FText(
                            text = stringResource(R.string.events_and_notifications_some_types_unavailable_info_title),
                            style = ZalravioTheme.text.headline,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        VSpacer(height = 8.dp)
                        FText(
                            text = linkedText,
                            style = ZalravioTheme.text.secondaryText,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                    }
                }
            }
        }

    @Composable
    private fun UnavailableEventTypeListItem(eventType: CameraEventType) {
        // Both when expressions cover every CameraEventType case without an else. Adding a new
        // event type therefore fails to compile until it is given a title and an icon here.
        val title = when (eventType) {
            CameraEventType.Human -> stringResource(R.string.human_detection_title)
            CameraEventType.Motion -> stringResource(R.string.motion_detection_title)
            CameraEventType.Vehicle -> stringResource(R.string.vehicle_detection_title)
            CameraEventType.Pet -> stringResource(R.string.pet_detection_title)
            CameraEventType.PersonalMobilityVehicle -> stringResource(R.string.personal_mobility_vehicle_detection_title)
            CameraEventType.Face -> stringResource(R.string.face_detection_title)
            CameraEventType.LineCrossing -> stringResource(R.string.line_crossing_detection_title)
            CameraEventType.LicensePlate -> stringResource(R.string.licence_plate_detection_title)
            CameraEventType.Intrusion -> stringResource(R.string.intrusion_detection_title)
            CameraEventType.PeopleCounting -> stringResource(R.string.people_counting_detection_title)
            CameraEventType.CameraOnline -> stringResource(R.string.event_feed_camera_online_type_label)
            CameraEventType.CameraOffline -> stringResource(R.string.event_feed_camera_offline_type_label)
            CameraEventType.Unknown -> stringResource(R.string.event_feed_unknown_type_label)
        }

        // Icons match the ones used by the active list items for the same type, so a type keeps
        // its icon whether it is present or absent.
        val iconRes = when (eventType) {
            CameraEventType.Human -> R.drawable.ic_human_detection_32
            CameraEventType.Motion -> R.drawable.ic_motion_detection_32
            CameraEventType.Vehicle -> R.drawable.ic_vehicle_detection_32
            CameraEventType.Pet -> R.drawable.ic_pets_detection_32
            CameraEventType.PersonalMobilityVehicle -> R.drawable.ic_personal_mobility_vehicle_detection_32
            CameraEventType.Face -> R.drawable.ic_face_detection_32
            CameraEventType.LineCrossing -> R.drawable.ic_line_crossing_detection_32
            CameraEventType.LicensePlate -> R.drawable.ic_license_plate_32
            CameraEventType.Intrusion -> R.drawable.ic_intrusion_detection_32
            CameraEventType.PeopleCounting -> R.drawable.ic_people_counting_32
            CameraEventType.CameraOnline -> R.drawable.ic_camera_online
            CameraEventType.CameraOffline -> R.drawable.ic_camera_offline
            CameraEventType.Unknown -> R.drawable.ic_camera
        }

        // The whole row is drawn in onSurfaceLow, and the card has no click handler, so it reads
        // as inactive.
        SettingsCard(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    tint = ZalravioTheme.colorScheme.onSurfaceLow,
                )
                HSpacer()
                // weight(1f) lets the text column take the width left after the icon.
                Column(modifier = Modifier.weight(1f)) {
                    FText(
                        title,
                        true,
                        style = ZalravioTheme.text.primaryText,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                    )
                    // Every type shares the same not-supported subtitle. Only the title and icon
                    // vary.
                    FText(
                        text = stringResource(R.string.events_and_notifications_type_not_supported_subtitle),
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                    )
                }
            }
        }
    }

    /**
     * Draws a tappable card row with an icon, a title and subtitle, an enabled or disabled label
     * and a trailing arrow. The caller's modifier carries the padding and the click handler, so
     * the whole card responds to taps.
     */
    @Composable
    private fun ListItem(
        title: String,
        subtitle: String,
        iconRes: Int,
        enabled: Boolean,
        modifier: Modifier = Modifier,
        iconTint: Color = Color.Unspecified,
    ) {
        SettingsCard(modifier = modifier) {
            Row(
                modifier = Modifier.padding(vertical = 12.dp, horizontal = 16.dp),
                verticalAlignment = CenterVertically,
            ) {
                // With the default Color.Unspecified tint, Compose's Icon draws the drawable's own
                // colors instead of tinting it.
                Icon(
                    painter = painterResource(iconRes),
                    tint = iconTint,
                    contentDescription = null,
                )

                HSpacer()

                // The weighted column absorbs the free width, which keeps the status label and
                // arrow pinned to the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    FText(
                        text = title,
                        singleLine = true,
                        style = ZalravioTheme.text.primaryText,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )

                    FText(
                        text = subtitle,
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                    )
                }

                HSpacer()

                // Picks the label from the boolean. For example, a vehicle item whose enable is
                // null arrives here as false and shows the disabled label.
                FText(
                    text = stringResource(
                        id = if (enabled) R.string.event_enabled_label
                        else R.string.event_disabled_label,
                    ),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                )

                HSpacer(10.dp)

                Icon(
                    painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = ZalravioTheme.colorScheme.onSurfaceLow,
                )
            }
        }
    }
}
