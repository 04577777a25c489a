package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.customSchedule

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.DpOffset
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.model.RecordingScheduleType
import io.evsavan.zalravio.cameraControls.model.InternalStorageSchedule
import io.evsavan.zalravio.cameraControls.model.asHHMM
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard.ScheduleButtonItem
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FDropdownMenu
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.toPersistentSet
import org.orbitmvi.orbit.compose.collectAsState

class CustomScheduleScreen(
    private val deviceId: String,
    private val cameraId: String,
    private val internalSchedule: InternalStorageSchedule? = null
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow fails at composition if this screen is shown outside a Voyager navigator.
        val currentNavigator = LocalNavigator.currentOrThrow
        // The camera-controls model is scoped to the navigator, so this screen shares the instance
        // the parent controls screen already holds; saving or deleting here updates that screen's
        // state before it is shown again after pop.
        val screenModel2 = currentNavigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        // The schedule editor model is scoped to this screen only, so edits are discarded when the
        // screen is popped without saving.
        val screenModel = getScreenModel<CustomScheduleViewModel, CustomScheduleViewModel.Factory> {
            // A null schedule is passed through unchanged; the model decides what a new schedule
            // starts from.
            it.create(internalSchedule)
        }
        val state = screenModel.collectAsState()
        // Menu visibility is local UI state and is not kept across recreation, so the dropdown
        // starts closed.
        val showPopup = remember { mutableStateOf(false) }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.custom_schedule_title),
                    actions = {
                        if (state.value.isSaveVisible) {
                            // Save is shown only when the editor state allows it and can still be
                            // disabled while the edited schedule is not acceptable.
                            FTextButton(
                                text = stringResource(R.string.custom_schedule_confirm_button),
                                onClick = {
                                    screenModel2.onSaveScheduleClicked(
                                        state.value.internalSchedule
                                    )
                                    currentNavigator.pop()
                                },
                                enabled = state.value.isSaveEnabled
                            )
                            HSpacer()
                        }
                    },
                    onBackClick = {
                        currentNavigator.pop()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { innerPadding ->
            Column(
                modifier = Modifier.Companion
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(innerPadding)
                    .imePadding()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                FText(
                    text = stringResource(R.string.custom_schedule_subtitle),
                    color = ZalravioTheme.colorScheme.onSurface,
                    style = ZalravioTheme.typography.bodyMedium
                )

                VSpacer()

                SettingsCard {
                    Box {
                        val icon: Painter
                        // The gear icon marks the custom mode; both other modes share the plain
                        // calendar icon.
                        if(state.value.type == RecordingScheduleType.custom){
                            icon = painterResource(R.drawable.ic_calendar_gear)
                        } else {
                            icon = painterResource(R.drawable.ic_calendar_24)
                        }
                        val title = stringResource(R.string.custom_schedule_mode_title)
                        // The when has no else branch, so adding a value to RecordingScheduleType
                        // forces a label to be added here.
                        val text = when (state.value.type) {
                            RecordingScheduleType.all -> stringResource(R.string.settings_sdcard_recording_mode_schedule_type_all)
                            RecordingScheduleType.weekdays -> stringResource(R.string.settings_sdcard_recording_mode_schedule_type_weekdays)
                            RecordingScheduleType.custom -> stringResource(R.string.settings_sdcard_recording_mode_schedule_type_custom)
                        }
                        ScheduleButtonItem(
                            icon = icon,
                            text = title,
                            getButtonText = text,
                            modifier = Modifier.Companion.clickable {
                                // Opening only flips the flag; the dropdown below reads it and
                                // each item or a dismiss closes it again.
                                showPopup.value = true
                            },
                            drawableRight = painterResource(R.drawable.ic_unfold),
                            drawableRightTint = ZalravioTheme.colorScheme.onSurfaceLow
                        )
                        // Anchoring the menu at the bottom end of the mode row, with a 12 dp drop,
                        // places it just under the unfold icon.
                        Box(
                            modifier = Modifier.Companion.align(Alignment.BottomEnd)
                        ) {
                            FDropdownMenu(
                                expanded = showPopup.value,
                                onDismissRequest = {
                                    showPopup.value = false
                                },
                                modifier = Modifier.Companion,
                                offset = DpOffset(
                                    (0).dp,
                                    12.dp
                                )
                            ) {
                                // Each item updates the editor model first and then closes the
                                // menu, so the new mode is already in state when the card
                                // recomposes.
                                FMenuItem(
                                    text = stringResource(R.string.settings_sdcard_recording_mode_schedule_type_all),
                                    onClick = {
                                        screenModel.onScheduleTypeSelected(RecordingScheduleType.all)
                                        showPopup.value = false
                                    }
                                )
                                FMenuItem(
                                    text = stringResource(R.string.settings_sdcard_recording_mode_schedule_type_weekdays),
                                    onClick = {
                                        screenModel.onScheduleTypeSelected(RecordingScheduleType.weekdays)
                                        showPopup.value = false
                                    }
                                )
                                FMenuItem(
                                    text = stringResource(R.string.settings_sdcard_recording_mode_schedule_type_custom),
                                    onClick = {
                                        screenModel.onScheduleTypeSelected(RecordingScheduleType.custom)
                                        showPopup.value = false
                                    }
                                )
                            }
                        }
                    }
                }

                VSpacer()

                SettingsCard {
                    Column(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        horizontalAlignment = Alignment.Companion.Start,
                    ) {
                        // Start and end times are shown in HH:MM form for every mode; only the day
                        // picker depends on the mode.
                        ScheduleTimeSelector(
                            fromAt = state.value.internalSchedule.startTime.asHHMM(),
                            tillAt = state.value.internalSchedule.endTime.asHHMM(),
                            modifier = Modifier.Companion.fillMaxWidth(),
                            onFromChanged = { screenModel.onFromSelected(it) },
                            onTillChanged = { screenModel.onToSelected(it) }
                        )

                        // Day selection is only reachable in custom mode; switching away hides the
                        // picker with an animation, while the days stored in the schedule stay as
                        // they are.
                        AnimatedVisibility(
                            visible = state.value.type == RecordingScheduleType.custom
                        ) {
                            FDivider(modifier = Modifier.Companion.alpha(0.38f))
                            // The first argument is the set of days offered by the model, while
                            // selected comes from the schedule being edited, so the two can
                            // differ.
                            WeekDaysSelector(
                                state.value.days,
                                selected = state.value.internalSchedule.days.toPersistentSet(),
                                modifier = Modifier.Companion
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                onDaySelected = { screenModel.onDaySelected(it) }
                            )
                        }
                    }
                }

                VSpacer()

                SettingsCard {
                    // Delete acts on the stored id of the schedule through the shared model and
                    // leaves the screen without saving any pending edits.
                    FTextButtonWide(
                        text = stringResource(R.string.custom_schedule_delete_button),
                        icon = R.drawable.ic_calendar_minus,
                        color = ZalravioTheme.colorScheme.error,
                        onClick = {
                            screenModel2.onDeleteScheduleClicked(state.value.internalSchedule.id)
                            currentNavigator.pop()
                        },
                    )
                }
            }
        }
    }

}
