package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.model.EventDetectionControlUi
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.rememberCameraControlsSnapshotData
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class SmartEventsMainScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {

    /**
     * When ui is null, no detection rows are shown; every type is listed as unavailable and the
     * info card appears.
     */
    @Composable
    private fun ColumnScope.MainContent(
        ui: EventDetectionControlUi?,
        onShowConflictsAlertClick: () -> Unit,
        onSaveEnableChanged: (Boolean) -> Unit
    ) {
        val navigator = LocalNavigator.currentOrThrow
        // The view model is scoped to the navigator, so screens pushed from here that request the
        // same model with the same ids can share its state.
        val cameraControlsViewModel =
            navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
                // The factory receives the screen's device and camera ids, so the model is built
                // for this camera.
                it.create(deviceId, cameraId)
            }
        val state by cameraControlsViewModel.state.collectAsState()
        // Snapshot data is remembered from the current snapshot camera and passed into the human
        // quick settings and the motion detection screen.
        val snapshotData = rememberCameraControlsSnapshotData(state.snapshotCamera)

        VSpacer()
        // Human detection gets the full card when available; otherwise the motion card takes its place.
        if (ui?.human != null) {
            // The outer check guarantees human is non-null here, but a null enable still skips the
            // whole card, leaving only the spacer below; human is then neither shown nor listed as
            // unavailable.
            ui.human?.let { human ->
                human.enable?.let { enable ->
                    SettingsCard(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        // Switch rows and quick settings are disabled while the controller is not
                        // enabled in the view model state.
                        SwitchRow(
                            title = stringResource(R.string.human_detection_title),
                            checked = enable.value,
                            onCheckedChange = { checked ->
                                cameraControlsViewModel.changeHumanEnable(human, checked, onShowConflictsAlertClick)
                            },
                            enabled = state.controllerEnabled,
                            icon = R.drawable.ic_human_detection_32,
                            iconColor = ZalravioTheme.colorScheme.onSurfaceVariant
                        )
                        // Quick settings and the advanced button are only visible while human
                        // detection is switched on; both follow the same enable value.
                        AnimatedVisibility(visible = enable.value) {
                            // Any save enable changes inside the quick settings are forwarded
                            // through onSaveEnableChanged.
                            HumanDetectionQuickSettings(
                                human = human,
                                snapshotData = snapshotData,
                                enabled = state.controllerEnabled,
                                viewModel = cameraControlsViewModel,
                                onSaveEnableChanged = onSaveEnableChanged
                            )
                        }
                        AnimatedVisibility(visible = enable.value) {
                            // The parent screen is passed so the pushed screen can refer back to
                            // this one.
                            FTextButtonWide(
                                text = stringResource(R.string.smart_events_main_advanced_settings_button),
                                onClick = {
                                    navigator.push(
                                        HumanDetectionScreen(
                                            parentScreen = this@SmartEventsMainScreen,
                                            rootDeviceId = deviceId,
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
            ui.motion?.let { motion ->
                VSpacer()
                SettingsCard(
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    // Unlike the human switch, turning motion on or off here reports the new value
                    // to onSaveEnableChanged directly, without a conflicts alert callback.
                    SwitchRow(
                        title = stringResource(R.string.motion_detection_title),
                        checked = motion.enable?.value == true,
                        onCheckedChange = { enable ->
                            cameraControlsViewModel.changeMotionEnable(motion, enable)
                            onSaveEnableChanged(enable)
                        },
                        enabled = state.controllerEnabled,
                        icon = R.drawable.ic_motion_detection_32,
                        iconColor = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                    // The advanced motion settings button shows only when enable is explicitly
                    // true.
                    AnimatedVisibility(visible = motion.enable?.value == true) {
                        FTextButtonWide(
                            text = stringResource(R.string.smart_events_main_advanced_settings_button),
                            onClick = {
                                navigator.push(
                                    screen = MotionDetectionScreen(
                                        parentScreen = this@SmartEventsMainScreen,
                                        cameraId = cameraId,
                                        rootDeviceId = deviceId,
                                        snapshotCamera = snapshotData
                                    )
                                )
                            }
                        )
                    }
                }
            }
            VSpacer()
        }

        // Timelapse is always listed, whatever ui holds, and reads its status from the view model
        // state rather than from ui.
        ListItem(
            title = stringResource(R.string.timelapse_settings_title),
            subtitle = stringResource(R.string.timelapse_settings_menu_item_subtitle),
            status = state.timelapseEnabled,
            iconRes = R.drawable.ic_timelapse_32,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable {
                    navigator.push(
                        screen = TimelapseSettingsScreen(
                            rootDeviceId = deviceId,
                            cameraId = cameraId
                        )
                    )
                }
        )
        VSpacer()

        // Each optional detection row is shown only when its control is present; a missing enable
        // value shows the status as off.
        ui?.vehicle?.let { vehicle ->
            val status = vehicle.enable?.value ?: false
            ListItem(
                title = stringResource(R.string.vehicle_detection_title),
                subtitle = stringResource(R.string.vehicle_detection_subtitle),
                status = status,
                iconRes = R.drawable.ic_vehicle_detection_32,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            screen = VehicleDetectionScreen(
                                parentScreen = this@SmartEventsMainScreen,
                                rootDeviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()
        }

        ui?.lineCrossing?.let { lineCrossing ->
            val status = lineCrossing.enable?.value ?: false
            ListItem(
                title = stringResource(R.string.line_crossing_detection_title),
                subtitle = stringResource(R.string.line_crossing_detection_subtitle),
                status = status,
                iconRes = R.drawable.ic_line_crossing_detection_32,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            screen = LineCrossingSettingsScreen(
                                parentScreen = this@SmartEventsMainScreen,
                                rootDeviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()

        }

        ui?.intrusion?.let { intrusion ->
            val status = intrusion.enable?.value ?: false
            ListItem(
                title = stringResource(R.string.intrusion_detection_title),
                subtitle = stringResource(R.string.intrusion_detection_subtitle),
                status = status,
                iconRes = R.drawable.ic_intrusion_detection_32,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            screen = IntrusionSettingsScreen(
                                parentScreen = this@SmartEventsMainScreen,
                                rootDeviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()
        }

        // With the human card on top, motion is offered as a plain list item instead of a card.
        if (ui?.human != null) {
            ui.motion?.let { motion ->
                val status = motion.enable?.value ?: false
                ListItem(
                    title = stringResource(R.string.motion_detection_title),
                    subtitle = stringResource(R.string.motion_detection_subtitle),
                    status = status,
                    iconRes = R.drawable.ic_motion_detection_32,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable {
                            navigator.push(
                                screen = MotionDetectionScreen(
                                    parentScreen = this@SmartEventsMainScreen,
                                    rootDeviceId = deviceId,
                                    cameraId = cameraId,
                                    snapshotCamera = snapshotData
                                )
                            )
                        }
                )
                VSpacer()
            }
        }

        ui?.pet?.let { pet ->
            val status = pet.enable?.value ?: false
            ListItem(
                title = stringResource(R.string.pet_detection_title),
                subtitle = stringResource(R.string.pet_detection_subtitle),
                status = status,
                iconRes = R.drawable.ic_pets_detection_32,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            screen = PetDetectionSettingSScreen(
                                parentScreen = this@SmartEventsMainScreen,
                                rootDeviceId = deviceId,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()
        }

        // People counting uses a different icon color than the other rows.
        ui?.peopleCounting?.let { peopleCounting ->
            ListItem(
                title = stringResource(R.string.people_counting_menu_item_title),
                subtitle = stringResource(R.string.people_counting_menu_item_subtitle),
                status = peopleCounting.enable?.value ?: false,
                iconRes = R.drawable.ic_people_counting_24,
                iconColor = ZalravioTheme.colorScheme.onSurface,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable {
                        navigator.push(
                            screen = PeopleCountingMainScreen(
                                rootDeviceId = deviceId,
                                parentScreen = this@SmartEventsMainScreen,
                                cameraId = cameraId
                            )
                        )
                    }
            )
            VSpacer()
        }

        // Each missing detection type gets a greyed-out row after all available ones; pet and face
        // are not listed here, so their absence shows only through the info card below.
        if (ui?.human == null) {
            UnavailableEventTypeListItem(type = CameraEventType.Human)
            VSpacer()
        }
        if (ui?.vehicle == null) {
            UnavailableEventTypeListItem(type = CameraEventType.Vehicle)
            VSpacer()
        }
        if (ui?.personalMobilityVehicle == null) {
            UnavailableEventTypeListItem(type = CameraEventType.PersonalMobilityVehicle)
            VSpacer()
        }
        if (ui?.lineCrossing == null) {
            UnavailableEventTypeListItem(type = CameraEventType.LineCrossing)
            VSpacer()
        }
        if (ui?.intrusion == null) {
            UnavailableEventTypeListItem(type = CameraEventType.Intrusion)
            VSpacer()
        }
        if (ui?.motion == null) {
            UnavailableEventTypeListItem(type = CameraEventType.Motion)
            VSpacer()
        }
        if (ui?.peopleCounting == null) {
            UnavailableEventTypeListItem(type = CameraEventType.PeopleCounting)
            VSpacer()
        }

        // The info card appears when any one detection type is missing, including pet and face,
        // which get no unavailable row of their own here.
        if (ui?.human == null || ui.vehicle == null || ui.pet == null
            || ui.personalMobilityVehicle == null || ui.face == null
            || ui.lineCrossing == null || ui.intrusion == null || ui.motion == null
            || ui.peopleCounting == null) {
            SomeTypesUnavailableInfoCard()
            VSpacer()
        }
    }
}
