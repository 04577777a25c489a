/*
 * Compose screen for editing one recording schedule: the user picks a schedule type, start and end
 * times, and, for the custom type only, the days of the week, then saves or deletes the schedule.
 * Draft values live in a screen-scoped CustomScheduleViewModel, which receives each edit and
 * publishes state that the UI reads back. Save and delete go to a CameraControlsViewModel scoped
 * to the navigator, and the screen is popped right after. ScheduleTimeSelector turns a dialog pick
 * into seconds and hands it to the caller. WeekDaysSelector draws one round toggle per day through
 * WeekDaySwitcher.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.date.parseHHmm
import io.evsavan.zalravio.cameraControls.model.getLocalizedName
import io.evsavan.zalravio.ui.component.DialogInitParams
import io.evsavan.zalravio.ui.component.TimePickerDialog
import io.evsavan.zalravio.ui.component.TimePickerDialogType
import kotlinx.collections.immutable.ImmutableSet

/**
 * deviceId and cameraId are only used to build the shared camera-controls model; internalSchedule
 * is passed unchanged to the CustomScheduleViewModel factory, which seeds the draft state from it.
 */
class CustomScheduleScreen(
    private val deviceId: String,
    private val cameraId: String,
    private val internalSchedule: InternalStorageSchedule? = null
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no Voyager navigator is in the composition, so this screen must
        // be shown inside one.
        val currentNavigator = LocalNavigator.currentOrThrow
        // A navigator-scoped screen model is shared by every screen in the same navigator, so save
        // and delete here reach the same camera-controls instance that the earlier screens use.
        val cameraControlsViewModel = currentNavigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        // The screen-scoped model holds the editable draft; it is created once for this screen
        // with the schedule it was given.
        val screenModel = getScreenModel<CustomScheduleViewModel, CustomScheduleViewModel.Factory> {
            it.create(internalSchedule)
        }
        // Orbit's collectAsState recomposes the screen whenever the view model emits new state;
        // every read below goes through state.value so each one sees the latest draft.
        val state = screenModel.collectAsState()
        // Tracks only whether the schedule-type dropdown is open; remember keeps it across
        // recompositions, and the view model never sees it.
        val showPopup = remember { mutableStateOf(false) }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.custom_schedule_title),
                    actions = {
                        if (state.value.isSaveVisible) {
                            // The draft is handed to the shared model before pop(); if the order
                            // were reversed, this screen and its own model could be disposed
                            // before the save call is made. The button is rendered only when
                            // isSaveVisible is true and reacts only when isSaveEnabled is true.
                            FTextButton(
                                text = stringResource(R.string.custom_schedule_confirm_button),
                                onClick = {
                                    cameraControlsViewModel.onSaveScheduleClicked(
                                        state.value.internalSchedule
                                    )
                                    currentNavigator.pop()
                                },
                                enabled = state.value.isSaveEnabled
                            )
                            // Spacer after the confirm button keeps it away from the end of the
                            // app bar.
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

                // Fixed explanatory text above the settings cards.
                FText(
                    text = stringResource(R.string.custom_schedule_subtitle),
                    color = ZalravioTheme.colorScheme.onSurface,
                    style = ZalravioTheme.typography.bodyMedium
                )

                VSpacer()

                // Box lets the dropdown be placed over the row it belongs to rather than pushing
                // the layout.
                SettingsCard {
                    Box {
                        val icon: Painter
                        // The gear calendar icon marks the custom type; all and weekdays share the
                        // plain calendar icon.
                        if(state.value.type == RecordingScheduleType.custom){
                            icon = painterResource(R.drawable.ic_calendar_gear)
                        } else {
                            icon = painterResource(R.drawable.ic_calendar_24)
                        }
                        val title = stringResource(R.string.custom_schedule_mode_title)
                        // Because when is used as an expression, it must cover every schedule
                        // type, so adding a type to RecordingScheduleType will not compile until
                        // it gets a label here.
                        val text = when (state.value.type) {
                            RecordingScheduleType.all -> stringResource(R.string.settings_sdcard_recording_mode_schedule_type_all)
                            RecordingScheduleType.weekdays -> stringResource(R.string.settings_sdcard_recording_mode_schedule_type_weekdays)
                            RecordingScheduleType.custom -> stringResource(R.string.settings_sdcard_recording_mode_schedule_type_custom)
                        }
                        // Tapping anywhere on the row only opens the dropdown; the type changes
                        // when a menu item is chosen.
                        ScheduleButtonItem(
                            icon = icon,
                            title = title,
                            currentValueText = text,
                            modifier = Modifier.Companion.clickable {
                                showPopup.value = true
                            },
                            trailingIcon = painterResource(R.drawable.ic_unfold),
                            trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow
                        )
                        // Aligning this inner Box to BottomEnd anchors the menu to the lower right
                        // corner of the row, and the 12 dp offset moves it a little further down.
                        Box(
                            modifier = Modifier.Companion.align(Alignment.BottomEnd)
                        ) {
                            // Each item sends its type to the screen model and then closes the
                            // menu, while dismissing closes it without any change. Only the view
                            // model's state decides which type is shown, so picking the current
                            // type again is harmless.
                            FDropdownMenu(
                                expanded = showPopup.value,
                                onDismissRequest = {
                                    showPopup.value = false
                                },
                                modifier = Modifier.Companion,
                                offset = DpOffset(
                                    (0).dp,
                                    12.dp
                                ),
                            items = {
                                FMenuItem(
                                    title = stringResource(R.string.settings_sdcard_recording_mode_schedule_type_all),
                                    onItemClick = {
                                        screenModel.onScheduleTypeSelected(RecordingScheduleType.all)
                                        showPopup.value = false
                                    }
                                )
                                FMenuItem(
                                    title = stringResource(R.string.settings_sdcard_recording_mode_schedule_type_weekdays),
                                    onItemClick = {
                                        screenModel.onScheduleTypeSelected(RecordingScheduleType.weekdays)
                                        showPopup.value = false
                                    }
                                )
                                FMenuItem(
                                    title = stringResource(R.string.settings_sdcard_recording_mode_schedule_type_custom),
                                    onItemClick = {
                                        screenModel.onScheduleTypeSelected(RecordingScheduleType.custom)
                                        showPopup.value = false
                                    }
                                )
                            })
                        }
                    }
                }

                // Vertical gap between the type card and the time card.
                VSpacer()

                SettingsCard {
                    Column(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        horizontalAlignment = Alignment.Companion.Start,
                    ) {
                        // Times are shown as text through asHHMM, and new picks come back as
                        // seconds that the screen model stores on the draft.
                        ScheduleTimeSelector(
                            from = state.value.internalSchedule.startTime.asHHMM(),
                            to = state.value.internalSchedule.endTime.asHHMM(),
                            modifier = Modifier.Companion.fillMaxWidth(),
                            onFromSelected = { screenModel.onFromSelected(it) },
                            onToSelected = { screenModel.onToSelected(it) }
                        )

                        // The day toggles fade in and out with the custom type; when hidden, the
                        // days saved on the draft are kept and not cleared here.
                        AnimatedVisibility(
                            visible = state.value.type == RecordingScheduleType.custom
                        ) {
                            // Divider at 0.38 alpha, drawn only while the day row is visible.
                            FDivider(modifier = Modifier.Companion.alpha(0.38f))
                            // The first argument is the full set of days to draw. Converting the
                            // draft's days to a persistent set satisfies the ImmutableSet
                            // parameter, which Compose can treat as stable.
                            WeekDaysSelector(
                                state.value.days,
                                selectedDays = state.value.internalSchedule.days.toPersistentSet(),
                                modifier = Modifier.Companion
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                onClicked = { screenModel.onDaySelected(it) }
                            )
                        }
                    }
                }

                // Vertical gap between the time card and the delete card.
                VSpacer()

                SettingsCard {
                    // Delete sends only the schedule id to the shared model and then leaves the
                    // screen, the same order as save.
                    FTextButtonWide(
                        text = stringResource(R.string.custom_schedule_delete_button),
                        icon = R.drawable.ic_calendar_minus,
                        color = ZalravioTheme.colorScheme.error,
                        onClick = {
                            cameraControlsViewModel.onDeleteScheduleClicked(state.value.internalSchedule.id)
                            currentNavigator.pop()
                        },
                    )
                }
            }
        }
    }

}

/**
 * Two tappable halves show the start and end times, and one time-picker dialog serves both. A
 * confirmed pick is converted to seconds since midnight and sent to the callback for the half that
 * was tapped. Both callbacks are optional, and a null one ignores the pick.
 */
@Composable
fun ScheduleTimeSelector(
    from: String,
    to: String,
    modifier: Modifier = Modifier,
    onFromSelected: ((Long) -> Unit)? = null,
    onToSelected: ((Long) -> Unit)? = null
) {
    // isPickerShown drives the dialog, and isFromSelected records which half opened it; it starts
    // as true, so before any tap the dialog is set up for the start time.
    val isPickerShown = remember { mutableStateOf(false) }
    val isFromSelected = remember { mutableStateOf(true) }
    
    // Outer row that lays the two halves side by side.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) on both halves splits the width equally; clickable sits before padding, so
        // the whole padded area responds to taps.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    // The target is set before the dialog is shown, so the params built on the
                    // next recomposition already use the right type and initial time.
                    isFromSelected.value = true
                    isPickerShown.value = true
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Label and value each take half of their half; the label is kept to one line and
            // clipped rather than wrapped.
            FText(
                text = stringResource(R.string.custom_schedule_from),
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                maxLines = 1,
                overflow = TextOverflow.Clip
            )
            // The start value is aligned to the end of its half, next to the divider.
            FText(
                text = from,
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
            )
        }
        // Thin divider between the start and end halves.
        VerticalDivider()
        // Same layout as the start half, but it targets the end time.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    // Setting false makes the next confirm go to onToSelected.
                    isFromSelected.value = false
                    isPickerShown.value = true
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // End-time label, kept to one line and clipped like the start label.
            FText(
                text = stringResource(R.string.custom_schedule_to),
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                maxLines = 1,
                overflow = TextOverflow.Clip
            )
            // The end value is aligned to the end of the row.
            FText(
                text = to,
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
            )
        }
    }
    
    // The dialog is always composed, and its visibility comes from showDialog. Its params are
    // rebuilt on each recomposition from the current target, and the initial time is parsed from
    // the displayed HH:MM string. For example, confirming 7 hours and 30 minutes gives 7·3600 +
    // 30·60 = 27000 seconds.
    TimePickerDialog(
        showDialog = isPickerShown.value,
        onDismiss = {
            isPickerShown.value = false
        },
        onConfirm = { hours, minutes ->
            // Convert hours and minutes to seconds
            val seconds = (hours * 3600L) + (minutes * 60L)
            logde(seconds.toString())
            if (isFromSelected.value) {
                // Passed as a plain Long of seconds; logde only writes the value to the log.
                onFromSelected?.invoke(seconds)
            } else {
                // An end-time pick goes to onToSelected, which may also be null.
                onToSelected?.invoke(seconds)
            }
        },
        params = DialogInitParams(
            type = if (isFromSelected.value) TimePickerDialogType.From else TimePickerDialogType.To,
            initialTime = if (isFromSelected.value) parseHHmm(from) else parseHHmm(to)
        )
    )
}

/**
 * Draws one switcher for each entry of days, in that set's iteration order. A day counts as
 * selected only if it is also in selectedDays. SpaceBetween spreads the circles across the full
 * width.
 */
@Composable
private fun WeekDaysSelector(
    days: ImmutableSet<InternalStorageSchedule.Day>,
    selectedDays: ImmutableSet<InternalStorageSchedule.Day>,
    modifier: Modifier = Modifier,
    onClicked: (InternalStorageSchedule.Day) -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each switcher gets the same onClicked callback, and the tapped day is passed back, so
        // the caller decides how toggling changes the selection.
        days.forEach { day ->
            WeekDaySwitcher(
                day = day,
                selected = selectedDays.contains(day),
                onClicked = onClicked
            )
        }
    }
}

/**
 * One 40 dp round toggle for a single day. It shows the first character of the day's localized
 * name, and its colors depend on selected. The enabled parameter only gates clicks; the callers
 * here never pass it, so it stays true.
 */
@Composable
private fun WeekDaySwitcher(
    day: InternalStorageSchedule.Day,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClicked: (InternalStorageSchedule.Day) -> Unit = {},
) {
    // Selected days are filled with primary, and the rest use surfaceContainerHighest.
    val backgroundColor = if (selected) {
        ZalravioTheme.colorScheme.primary
    } else {
        ZalravioTheme.colorScheme.surfaceContainerHighest
    }
    // The circle background is drawn before clip, and the clickable comes after clip, so the touch
    // ripple is clipped to the circle too.
    val switcherModifier = Modifier
        .size(40.dp)
        .background(backgroundColor, CircleShape)
        .clip(CircleShape)
        .clickable(enabled = enabled) { onClicked(day) }
    // The letter is centered inside the circle.
    Box(modifier = switcherModifier, contentAlignment = Alignment.Center) {
        // substring(0, 1) keeps just the first character, so a name starting with M shows M; the
        // localized name must not be empty, or this call throws.
        FText(
            text = day.getLocalizedName().substring(0, 1),
            style = ZalravioTheme.typography.labelMedium,
            color = if (selected) {
                // onPrimary keeps the letter readable on the primary fill, and onSurface is used
                // on the neutral fill.
                ZalravioTheme.colorScheme.onPrimary
            } else {
                ZalravioTheme.colorScheme.onSurface
            }
        )
    }
}
