/*
 * Shows a camera's SD card recording settings and the screens around them, all driven by one
 * CameraControlsViewModel built for the given device and camera ids. Content reads the model's
 * state and chooses, in order, a loading view, an erase progress view, a no-card screen, a
 * not-formatted screen or the main settings content. SdCardSettingsMainContent asks the navigator
 * for the same model type with the same ids, then renders memory usage, the recording switch, the
 * mode choice and the schedule list, and sends each edit back to the model. Edits stay unsaved
 * until the top-bar save button is pressed. While they are unsaved, back navigation asks for
 * confirmation and the bottom sheet's swipe gesture is turned off.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsLoading
import android.text.format.Formatter
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.capitalizeWithLastLowerChar
import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode
import io.evsavan.zalravio.cameraControls.model.SdCardConfigUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.customSchedule.CustomScheduleScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RestoreControlsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.EraseDataDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.FRadioGroup
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.component.RadioGroupItem
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * A Voyager screen for one camera on one device; both ids are passed to the view model factory and
 * to the main content.
 */
class SdCardSettingsMainScreen(
    private val deviceId: String,
    private val cameraId: String,
): UniqueScreen() {

    @Composable
    override fun Content() {

        // currentOrThrow throws if no navigator is provided above this screen, so the screen has
        // to be shown inside both a Voyager navigator and the bottom-sheet navigator.
        val navigator = LocalNavigator.currentOrThrow
        val contentNavigator = LocalBottomSheetNavigator.currentOrThrow

        // The model is scoped to the navigator rather than to this screen, so the main content and
        // pushed screens that ask the same navigator for this model type share its state.
        val viewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> { factory ->
            factory.create(deviceId, cameraId)
        }

        val state by viewModel.state.collectAsState()

        // The local storage config is collected only to gate loading; what is rendered below comes
        // from state.controls.localStorage.
        val localStorageConfig by viewModel.localStorage.collectAsState()

        // Keyed on hasUnsavedSettings, so the effect reruns on each change. With unsaved edits the
        // sheet cannot be swiped away, which would skip the restore prompt that onBack shows.
        LaunchedEffect(state.hasUnsavedSettings) {
            contentNavigator.setGestureEnabled(state.hasUnsavedSettings.not())
        }

        // Loading wins over every other branch, so the erase progress and card checks run only
        // once state is loaded and the local storage config is non-null.
        if (state.isLoading || localStorageConfig == null) {
            // The flag is set while the MQTT client is connecting, connected or has exhausted its retries
            SettingsLoading(
                isLabelVisible = state.clientConnectionStatus is MqttClientConnectionStatus.Connecting
                    || state.clientConnectionStatus is MqttClientConnectionStatus.Connected
                    || state.clientConnectionStatus is MqttClientConnectionStatus.FailedExhausted
            )
        } else {
            val localStorage = state.controls.localStorage
            // A format in progress hides all SD card checks, so the progress view stays up until
            // the flag clears, even if the card reports that it is unmounted meanwhile.
            if (localStorage != null && localStorage.formatInProgress) {
                ErasingProgress()
            } else {
                val sdCard = state.controls.sdCard
                when {
                    // The check is true for a null card and for installed being false or null.
                    // Past this branch sdCard is smart-cast to non-null.
                    sdCard?.installed != true -> NoSdCardScreen {
                        // The retry action on the no-card screen calls requestAndListenControls on
                        // the shared model.
                        viewModel.requestAndListenControls()
                    }

                    // mounted being false or null both lead here, and the action offered is the
                    // same erase call used by the erase dialog.
                    sdCard.mounted != true -> SdCardIsNotFormattedScreen(deviceId) {
                        viewModel.eraseLocalStorageRecordings()
                    }

                    else -> SdCardSettingsMainContent(deviceId, cameraId)
                }
            }
        }
    }
}

/**
 * Main settings body. It keeps three dialog flags and the menu flag in local remembered state,
 * while every setting value lives in the view model.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
@Composable
internal fun SdCardSettingsMainContent(
    deviceId: String,
    cameraId: String
) {
    val navigator = LocalNavigator.currentOrThrow
    val context = LocalContext.current
    val screenModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
        it.create(deviceId, cameraId)
    }

    // The State object is kept rather than delegated so that lambdas read state.value when they
    // run, not the value from the last recomposition.
    val state = screenModel.state.collectAsState()

    // Plain remember, so the dialog flags reset to false whenever this composable leaves the
    // composition.
    var eraseDialogVisible by remember {
        mutableStateOf(false)
    }

    var emptyScheduleDialogVisible by remember { mutableStateOf(false) }

    var restoreDialogVisible by remember {
        mutableStateOf(false)
    }


    // The single exit path, shared by the system back handler, the top-bar back arrow and the
    // Close event. With unsaved edits it only opens the restore dialog; otherwise it pops the
    // whole stack back to the root screen.
    fun onBack() {
        if (state.value.hasUnsavedSettings) {
            restoreDialogVisible = true
        } else {
            navigator.popUntilRoot()
        }
    }

    var menuExpanded by remember {
        mutableStateOf(false)
    }

    // Arguments are visibility, the dismiss action that hides the dialog, and the confirm action
    // that asks the model to restore the controls.
    RestoreControlsDialog(
        restoreDialogVisible,
        { restoreDialogVisible = false },
        { screenModel.restoreControls() },
    )

    // Shown when save is pressed and validateSchedule returns false. Confirming asks the model to
    // switch to continuous mode, and cancelling only hides the dialog.
    FAlertDialog(
        emptyScheduleDialogVisible,
        stringResource(R.string.settings_sdcard_empty_schedule_dialog_title),
        stringResource(R.string.settings_sdcard_empty_schedule_dialog_message),
        stringResource(R.string.settings_sdcard_empty_schedule_dialog_button),
        onConfirm = {
            screenModel.onSwitchToContinuousModeClicked()
        },
        dismissButtonTitle = stringResource(R.string.settings_sdcard_empty_schedule_dialog_cancel_button),
        onDismiss = {
            emptyScheduleDialogVisible = false
        },
    )

    // Opened from the overflow menu. Confirming calls eraseLocalStorageRecordings, which Content
    // also offers for an unformatted card.
    EraseDataDialog(
        eraseDialogVisible,
        { eraseDialogVisible = false },
        { screenModel.eraseLocalStorageRecordings() },
    )

    BackHandler {
        onBack()
    }

    // The event is consumed through consumeEvent. Only Close is acted on, and it goes through
    // onBack so that unsaved edits still trigger the restore prompt.
    EventEffect(
        event = state.value.event,
        onConsumed = screenModel::consumeEvent,
    ) {
        if (it == CameraControlsViewModel.Event.Close) {
            onBack()
        }
    }

    Scaffold(
        topBar = {
            FTopAppBar(
                onBackClick = {
                    onBack()
                },
                title = stringResource(R.string.settings_sdcard_title),
                containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                actions = {
                    AnimatedVisibility(state.value.hasUnsavedSettings) {
                        FTextButton(
                            text = stringResource(R.string.camera_controls_save_button),
                            onClick = {
                                if (screenModel.validateSchedule()) {
                                    screenModel.onSaveLocalStorageClicked()
                                } else {
                                    emptyScheduleDialogVisible = true
                                }
                            },
                        )
                    }
                    AnimatedVisibility(!state.value.hasUnsavedSettings) {
                        MenuButtonWithDropdown(
                            onButtonClick = {
                                menuExpanded = true
                            },
                            dropdownExpanded = menuExpanded,
                            onDismissDropdownRequest = {
                                menuExpanded = false
                            },
                            items = {
                                FMenuItem(
                                    title = stringResource(R.string.settings_sdcard_erase_button_label),
                                    leadingIconPainter = painterResource(R.drawable.ic_delete),
                                    tint = ZalravioTheme.colorScheme.error,
                                    onItemClick = { eraseDialogVisible = true }
                                )
                            },
                        )
                    }
                }
            )
        },
        containerColor = ZalravioTheme.colorScheme.surfaceContainer,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only this inner column scrolls, so the outer padding from the Scaffold and the 16 dp
            // side margins stay fixed.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // The memory card is skipped when the controls carry no SD card info.
                state.value.controls.sdCard?.let { sdCardInfo ->
                    SettingsCard {
                        MemoryUsage(
                            modifier = Modifier.padding(16.dp),
                            ui = sdCardInfo
                        )
                    }
                }
                VSpacer()
                val localStorage = state.value.controls.localStorage
                if (localStorage != null) {
                    // The switch appears only when the device reports an enable value. It is
                    // greyed out while controllerEnabled is false, but stays visible.
                    localStorage.enable?.let { enable ->
                        SettingsCard {
                            SwitchRow(
                                title = stringResource(R.string.settings_sdcard_record_title),
                                checked = enable.value,
                                onCheckedChange = {
                                    screenModel.updateLocalStorageRecordingEnable(it)
                                },
                                enabled = state.value.controllerEnabled,
                                icon = R.drawable.ic_sd_card,
                                iconColor = ZalravioTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                    // The mode section needs recording enabled to be exactly true and a non-null
                    // list of available modes. A null enable hides it, just as false does.
                    if (localStorage.enable?.value == true) {
                        localStorage.availableModes?.let { availableRecordingMode ->
                            VSpacer()
                            SettingsCard {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    RecordingModeSwitcher(
                                        availableModes = availableRecordingMode,
                                        selectedMode = localStorage.recordingMode?.value,
                                        onUpdateRecordingMode = {
                                            screenModel.updateLocalStorageRecordingMode(it)
                                        }
                                    )
                                }
                            }
                            // The schedule card animates in only for continuousScheduled.
                            // Switching to another mode hides the card without changing the stored
                            // schedules.
                            AnimatedVisibility(
                                visible = localStorage.recordingMode?.value == RecordingMode.continuousScheduled
                            ) {
                                SettingsCard(
                                    modifier = Modifier.padding(top = 16.dp)
                                ) {
                                    // Each row opens the schedule editor preloaded with that
                                    // schedule. A divider follows every row, including the last
                                    // one, before the add button.
                                    localStorage.internalSchedules.forEach {
                                        ScheduleButtonItem(
                                            modifier = Modifier.clickable(
                                                enabled = state.value.controllerEnabled,
                                            ) {
                                                // Taps are ignored while controllerEnabled is false,
                                                // because clickable is disabled then.
                                                navigator.push(
                                                    CustomScheduleScreen(
                                                        deviceId = deviceId,
                                                        cameraId = cameraId,
                                                        internalSchedule = it
                                                    )
                                                )
                                            },
                                            icon = painterResource(it.internalStorageType.icon),
                                            title = it.internalStorageType.primaryText,
                                            subtitle = it.internalStorageType.getSecondaryText(context),
                                            trailingIcon = painterResource(R.drawable.ic_arrow_right),
                                            trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow
                                        )
                                        FDivider(
                                            modifier = Modifier
                                                .alpha(0.38f)
                                        )
                                    }
                                    // The add button is hidden once the list is full. For example,
                                    // with maxCount 3, two schedules show the button and three
                                    // hide it.
                                    if (localStorage.internalSchedules.size < localStorage.maxCount) {
                                        FTextButtonWide(
                                            text = stringResource(R.string.settings_sdcard_recording_mode_add_schedule_button),
                                            icon = R.drawable.ic_calendar_plus,
                                            onClick = {
                                                navigator.push(
                                                    CustomScheduleScreen(
                                                        deviceId = deviceId,
                                                        cameraId = cameraId
                                                    )
                                                )
                                            },
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The notice depends on hasScheduleToMerge alone and is independent of the
                    // enable and mode checks above.
                    if (state.value.controls.localStorage?.hasScheduleToMerge == true) {
                        VSpacer()
                        FText(
                            text = stringResource(R.string.settings_sdcard_unsaved_attention),
                            style = ZalravioTheme.typography.bodySmall,
                            color = ZalravioTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                VSpacer(16.dp)
            }
        }
    }
}

/**
 * Builds three fixed options whose keys match RecordingMode constant names. It keeps only those
 * named in availableModes and reports the chosen key as a plain string.
 */
@Composable
fun ColumnScope.RecordingModeSwitcher(
    availableModes: ImmutableList<RecordingMode>,
    selectedMode: RecordingMode?,
    onUpdateRecordingMode: ((String) -> Unit)? = null,
) {
    FText(
        text = stringResource(R.string.settings_sdcard_recording_mode_subtitle),
        style = ZalravioTheme.typography.labelLarge,
        color = ZalravioTheme.colorScheme.onSurface
    )
    VSpacer()
    FRadioGroup(
        options = persistentListOf(
            RadioGroupItem(
                key = "continuous",
                title = stringResource(R.string.settings_sdcard_recording_mode_option2)
            ),
            RadioGroupItem(
                key = "onEvents",
                title = stringResource(R.string.settings_sdcard_recording_mode_option3)
            ),
            RadioGroupItem(
                key = "continuousScheduled",
                title = stringResource(R.string.settings_sdcard_recording_mode_option4)
            ),
        ).filter {
            // Matching is by name. For example, availableModes of continuous and onEvents drops
            // the continuousScheduled option, and a mode without a matching key here is never
            // offered. The display order is always this list's order, not the order of
            // availableModes.
            availableModes.map { mode -> mode.name }.contains(it.key)
        }.toPersistentList(),
        selectedKey = selectedMode?.name,
        onSelected = {
            onUpdateRecordingMode?.invoke(it.key)
        }
    )
}

/**
 * A full-width row: leading icon, a title and optional subtitle taking the remaining width,
 * optional one-line value text, and an optional trailing icon.
 */
@Composable
fun ScheduleButtonItem(
    icon: Painter,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    currentValueText: String? = null,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
) {
    // The caller's modifier comes before the padding, so a clickable passed in covers the padded
    // area as well.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        androidx.compose.material3.Icon(
            painter = icon,
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant
        )
        HSpacer()
        // Weight 1 makes the text column absorb all free width, which pushes the value text and
        // trailing icon to the end.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface
            )
            subtitle?.let {
                FText(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = ZalravioTheme.typography.bodySmall,
                    color = ZalravioTheme.colorScheme.onSurfaceLow
                )
            }
        }
        HSpacer()
        // The value text is clipped to one line, and the extra 8 dp gap appears only when there is
        // a value.
        currentValueText?.let {
            FText(
                text = currentValueText,
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                maxLines = 1,
                overflow = TextOverflow.Clip,
            )
            HSpacer(8.dp)
        }
        trailingIcon?.let {
            androidx.compose.material3.Icon(
                painter = trailingIcon,
                contentDescription = "open",
                tint = trailingIconTint
            )
        }
        HSpacer()
    }
}


/**
 * Shows used and total space as text and as a two-part bar. It reads the used amount as a fraction
 * from 0 to 1 and the sizes in megabytes.
 */
@Composable
private fun MemoryUsage(ui: SdCardConfigUi, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // Baseline alignment keeps the large percent text and the smaller label on one text
            // line despite their different font sizes.
            FText(
                modifier = Modifier.alignByBaseline(),
                text = ui.textPercent,
                style = ZalravioTheme.typography.headlineMedium,
                color = ZalravioTheme.colorScheme.onSurface
            )
            FText(
                modifier = Modifier
                    .weight(1f)
                    .alignByBaseline(),
                text = stringResource(R.string.settings_sdcard_memory_usage_percent_used),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface
            )
            // Megabytes are turned into bytes with a factor of 1,000,000 before formatting, and a
            // null size counts as 0. For example, 2500 becomes 2,500,000,000 bytes, which formats
            // as about 2.5 GB on platforms whose formatter uses powers of 1000.
            val usedSpace = Formatter.formatFileSize(
                context,
                (ui.usedSpaceMb?.toLong() ?: 0L) * 1_000_000L
            )
            val totalSpace = Formatter.formatFileSize(
                context,
                (ui.totalSpaceMb?.toLong() ?: 0L) * 1_000_000L
            )
            FText(
                modifier = Modifier.alignByBaseline(),
                text = "${usedSpace.capitalizeWithLastLowerChar()} / ${totalSpace.capitalizeWithLastLowerChar()}",
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface
            )
        }
        VSpacer(8.dp)
        // The row is 16 dp tall while each bar is 4 dp and aligned to the top, so the rest of the
        // row is empty space under the bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .background(
                    color = Palette.transparent,
                    shape = RoundedCornerShape(50)
                ),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A null percentage is drawn as an empty bar.
            val memoryPercent = ui.memoryUsedPercent ?: 0f
            // Compose weight must be positive, so each part is emitted only when its share is
            // above zero. At 0 only the free part is drawn, and at 1 only the used part.
            if (memoryPercent > 0f) {
                Box(
                    Modifier
                        .height(4.dp)
                        .weight(memoryPercent)
                        .background(
                            color = ZalravioTheme.colorScheme.primary,
                            shape = RoundedCornerShape(50)
                        )
                )
            }
            if (memoryPercent < 1f) {
                Box(
                    Modifier
                        .height(4.dp)
                        .weight(1 - memoryPercent)
                        .background(
                            color = ZalravioTheme.colorScheme.primaryContainer,
                            shape = RoundedCornerShape(50)
                        )
                )
            }
        }
        VSpacer(8.dp)
        FText(
            text = stringResource(R.string.settings_sdcard_memory_usage_recording_information),
            style = ZalravioTheme.typography.bodyMedium,
            color = ZalravioTheme.colorScheme.secondary
        )
    }
}

/**
 * Full-screen centred spinner with a title and subtitle. Content shows it instead of the settings
 * while the local storage reports a format in progress.
 */
@Composable
fun ErasingProgress() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                Modifier.size(36.dp),
                contentAlignment = Alignment.Center
            ) {
                FCircularProgressIndicator(Modifier.size(36.dp))
            }
            VSpacer(48.dp)
            FText(
                text = stringResource(R.string.settings_sdcard_erase_progress_title),
                style = ZalravioTheme.typography.headlineSmall,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            VSpacer(8.dp)
            FText(
                text = stringResource(R.string.settings_sdcard_erase_progress_subtitle),
                style = ZalravioTheme.typography.bodySmall,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
        }
    }
}
