/*
 * Renders the timelapse settings for one camera as a Voyager screen backed by
 * TimelapseSettingsViewModel, whose Orbit state drives every widget and whose methods receive
 * every edit. Content, MainContent and TimeSelector each obtain the model through the same factory
 * call with cameraId, and Voyager's getScreenModel caches models per screen and type, so all three
 * read and write one shared state. Edits set hasUnsavedSettings, which reveals a Save button and
 * makes back navigation open a restore dialog instead of leaving. Any side effect the model emits
 * is handled as a back press. When the cloud-archive banner flag is set, a billing prompt replaces
 * the settings body.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RestoreControlsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.chatPlatformTitle
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.iconRes
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.component.DialogInitParams
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FDropdownMenu
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTonalButton
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.component.TimePickerDialog
import io.evsavan.zalravio.ui.component.TimePickerDialogType
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A data class, so equality and hashing come from cameraId alone; the same id also parameterises
 * every view model lookup below.
 */
data class TimelapseSettingsScreen(
    private val cameraId: String,
) : UniqueScreen() {

    /**
     * Wires navigation, the restore dialog and the save action around a scrolling column that
     * shows either the billing banner or MainContent.
     */
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The factory receives cameraId, so the model is built for this camera; MainContent and
        // TimeSelector repeat this exact call to reach the same instance.
        val viewModel = getScreenModel<TimelapseSettingsViewModel, TimelapseSettingsViewModel.Factory> {
            it.create(cameraId)
        }
        val state = viewModel.collectAsState()
        // Plain remember keeps the dialog flag across recompositions only; it is not saved across
        // configuration changes.
        val showRestoreDialog = remember { mutableStateOf(false) }

        // Single exit path shared by the top bar arrow, the system back button and view model side
        // effects, so unsaved edits are guarded on all three.
        fun onBack() {
            if (state.value.hasUnsavedSettings) {
                showRestoreDialog.value = true
            } else {
                // pop returns false when the navigator has nothing to pop, meaning this screen is
                // its root; the bottom sheet hosting it is hidden instead.
                if (!navigator.pop()) {
                    bottomSheetNavigator.hide()
                }
            }
        }

        // The dialog's dismiss action reverts the edits through restoreControls; this handler does
        // not change showRestoreDialog.
        fun onRestoreDismiss() {
            viewModel.restoreControls()
        }

        // Confirming only closes the dialog, so the unsaved values stay on screen for further
        // editing or saving.
        fun onRestoreConfirm() {
            showRestoreDialog.value = false
        }

        RestoreControlsDialog(show = showRestoreDialog.value, onDismiss = ::onRestoreDismiss, onConfirm = ::onRestoreConfirm)

        // Keyed on the flag, the effect restarts each time hasUnsavedSettings changes, and on the
        // first composition; it calls show with this screen instance only when the flag is true.
        LaunchedEffect(state.value.hasUnsavedSettings) {
            if (state.value.hasUnsavedSettings) {
                bottomSheetNavigator.show(this@TimelapseSettingsScreen)
            }
        }

        // Registered during composition, so system back goes to onBack for as long as this screen
        // is composed.
        BackHandler(onBack = ::onBack)
        // The payload is ignored: every side effect, whatever its type, is treated as a back
        // press, which then runs the same unsaved-changes check.
        viewModel.collectSideEffect {
            onBack()
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = ::onBack,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        AnimatedVisibility(
                            visible = state.value.hasUnsavedSettings
                        ) {
                            // Save is disabled while shortIntervalError is set, so an invalid time
                            // range cannot be submitted from here.
                            FTextButton(
                                text = stringResource(R.string.camera_controls_save_button),
                                enabled = !state.value.shortIntervalError,
                                onClick = viewModel::onSaveTimelapseClicked,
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
                    .padding(horizontal = 16.dp)
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Renders a SettingsCard whose body is an empty Column.
                TimelapseHeader()
                VSpacer()
                // The banner and the settings are mutually exclusive; while the banner flag is
                // true none of MainContent's controls are composed.
                if (state.value.isTryCloudArchiveBannerVisible) {
                    TryCloudArchive {
                        // Opens billing in the bottom sheet with a plan selector limited to this
                        // single camera, passed as a one-element list.
                        bottomSheetNavigator.push(
                            BillingStartScreen(
                                BillingStartScreen.Option.FromPlanSelector(listOf(cameraId))
                            ),
                            true
                        )
                    }
                } else {
                    MainContent()
                }
            }
        }
    }

    @Composable
    private fun TimelapseHeader() {
        SettingsCard {
            Column {}
        }
    }

    /**
     * Holds the enable switch, the schedule controls (time range, weekdays, length) and the chat
     * list; everything except the switch is shown only while enabled is true.
     */
    @Composable
    private fun MainContent() {
        val viewModel = getScreenModel<TimelapseSettingsViewModel, TimelapseSettingsViewModel.Factory> {
            it.create(cameraId)
        }
        val state = viewModel.collectAsState()

        // Local UI state for the length dropdown; it lives only in this composable and is reset
        // when MainContent leaves composition.
        val isLengthMenuVisible = remember {
            mutableStateOf(false)
        }

        SettingsCard {

            // Toggling calls setEnabled; both AnimatedVisibility blocks below follow
            // state.enabled, so the schedule and chat cards expand and collapse together.
            SwitchRow(
                title = stringResource(R.string.timelapse_settings_title),
                checked = state.value.enabled,
                onCheckedChange = viewModel::setEnabled,
            )

            AnimatedVisibility(
                visible = state.value.enabled,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    TimeSelector()

                    Row(
                        modifier = Modifier
                            .padding(all = 16.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // allDays is read once and remembered; the row then lays out one 36dp
                        // circle per entry with equal space between them.
                        val week = remember { TimelapseSettingsViewModel.DayOfWeek.allDays }
                        week.forEach { it ->
                            val isSelected = state.value.selectedDays.contains(it)
                            // Membership in selectedDays is the only selection source: a selected
                            // day gets primary fill with onPrimary text, others a neutral fill
                            // with low-emphasis text.
                            val bg =
                                if (isSelected) {
                                    ZalravioTheme.colorScheme.primary
                                } else {
                                    ZalravioTheme.colorScheme.surfaceContainerHighest
                                }
                            // A click passes the day to selectDay whether or not it is already
                            // selected; adding or removing it is left to the view model, and the
                            // new colour follows from the next state.
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clippedBackground(
                                        color = bg,
                                        shape = CircleShape
                                    )
                                    .clickable { viewModel.selectDay(it) },
                                contentAlignment = Alignment.Center,
                            ) {
                                FText(
                                    it.title.uppercase(),
                                    style = ZalravioTheme.text.body,
                                    color = if (isSelected) {
                                        ZalravioTheme.colorScheme.onPrimary
                                    } else {
                                        ZalravioTheme.colorScheme.onSurfaceLow
                                    },
                                )
                            }
                        }
                    }

                    // The whole row is the tap target for opening the length menu, without a
                    // ripple, rather than only the value text.
                    Row(
                        modifier = Modifier
                            .clickableNoIndication {
                                isLengthMenuVisible.value = true
                            }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        FText(
                            stringResource(R.string.timelapse_settings_length_label),
                            modifier = Modifier.weight(1f),
                            style = ZalravioTheme.text.primaryText,
                            color = ZalravioTheme.colorScheme.onSurface,
                        )
                        // The dropdown sits inside this Box with the value text, so it anchors at
                        // the current length instead of at the row's start.
                        Box(contentAlignment = Alignment.TopStart) {
                            FText(
                                stringResource(state.value.selectedLength.titleRes),
                                style = ZalravioTheme.text.body,
                                color = ZalravioTheme.colorScheme.onSurface
                            )

                            // Each option closes the menu before calling selectLength, so the menu
                            // is gone even if the state update recomposes the row.
                            FDropdownMenu(
                                expanded = isLengthMenuVisible.value,
                                onDismissRequest = { isLengthMenuVisible.value = false },
                                containerColor = ZalravioTheme.colorScheme.surfaceContainerLowest,
                                items = {
                                TimelapseSettingsViewModel.LengthMenuOption.all.forEach {
                                    FMenuItem(
                                        title = stringResource(it.titleRes),
                                        onItemClick = {
                                            isLengthMenuVisible.value = false
                                            viewModel.selectLength(it)
                                        },
                                    )
                                }
                            })
                        }
                        HSpacer(8.dp)
                        Icon(
                            painterResource(R.drawable.ic_arrow_right),
                            contentDescription = null,
                            tint = ZalravioTheme.colorScheme.onSurfaceLow
                        )
                    }
                }
            }
        }

        // A second visibility block on the same enabled flag, so the chat card animates in and out
        // alongside the schedule card.
        AnimatedVisibility(
            visible = state.value.enabled,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            VSpacer()

            SettingsCard(modifier = Modifier.padding(vertical = 16.dp)) {
                VSpacer()

                FText(
                    stringResource(R.string.timelapse_settings_chats_title),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface
                )

                // With no chats available the list is replaced by the Telegram setup prompt, so
                // the user has something to act on rather than an empty card.
                if (state.value.availableChats.isNotEmpty()) {

                    // A local function is declared per chat so the callback captures that chat's
                    // chatId; toggling the second row sends only its id.
                    state.value.availableChats.forEach { it ->

                        fun onCheckedChange(selected: Boolean) {
                            viewModel.onChatSelected(chatId = it.chatId, selected)
                        }

                        // Checked is matched by chatId, not object equality: with available chats
                        // 1 and 2 and selectedChats holding chatId 2, row 1 is off and row 2 is
                        // on, and switching row 1 on calls onChatSelected(1, true).
                        ChatListItem(
                            it,
                            checked = state.value.selectedChats.any { chat -> chat.chatId == it.chatId },
                            onCheckedChange = ::onCheckedChange
                        )
                    }

                    FText(
                        stringResource(R.string.timelapse_settings_chats_subtitle),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                    )

                } else {
                    ConnectTelegramComponent()
                }

                VSpacer()
            }
        }
    }

    /**
     * Promotes the cloud archive when timelapse is not offered; the callback is nullable, so
     * without one the button does nothing.
     */
    @Composable
    private fun TryCloudArchive(
        onButtonClick: (() -> Unit)? = null,
    ) {
        SettingsCard {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FText(
                    stringResource(R.string.timelaplse_empty_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                VSpacer()

                FText(
                    stringResource(R.string.timelaplse_empty_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                VSpacer()

                FButtonWide(
                    stringResource(R.string.timelaplse_empty_button),
                    onClick = { onButtonClick?.invoke() }
                )
            }
        }
    }

    /**
     * Shows one chat as a switch row titled by platform and chat name; Color.Unspecified leaves
     * the platform icon's own colours untinted at 24dp.
     */
    @Composable
    private fun ChatListItem(
        chat: TimelapseSettingsViewModel.AvailableChat,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        SwitchRow(
            title = chatPlatformTitle(chat.platform, chat.name),
            modifier = modifier,
            checked = checked,
            onCheckedChange = onCheckedChange,
            icon = chat.platform.iconRes,
            iconColor = Color.Unspecified,
            iconSize = 24.dp,
        )
    }

    /**
     * Shown when no chats are available: a Telegram row whose button opens the Telegram
     * notifications screen in the bottom sheet.
     */
    @Composable
    private fun ConnectTelegramComponent() {

        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The colour scheme is read here during composition because onButtonClick runs outside
        // composition, where ZalravioTheme cannot be read.
        val colorScheme = ZalravioTheme.colorScheme

        // Called from a click, outside composition, so it uses the colorScheme captured above for
        // the sheet's container colour.
        fun onButtonClick() {
            bottomSheetNavigator.show(
                TelegramNotificationsScreen(),
                true,
                containerColor = colorScheme.surfaceContainer,
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The trailing slot receives a tonal button coloured with the secondary container pair
            // from the captured scheme.
            BaseListItem(
                title = stringResource(R.string.timelapse_settings_setup_telegram_title),
                trailingItem = {
                    FTonalButton(
                        stringResource(R.string.timelapse_settings_setup_telegram_button),
                        modifier = Modifier.height(40.dp),
                        buttonColors = ButtonDefaults.buttonColors(
                            containerColor = colorScheme.secondaryContainer,
                            contentColor = colorScheme.onSecondaryContainer,
                        ),
                        onClick = ::onButtonClick
                    )
                }
            )

            VSpacer(8.dp)

            FText(
                stringResource(R.string.timelapse_settings_setup_telegram_helper),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = ZalravioTheme.text.secondaryText,
                color = colorScheme.onSurface
            )
        }
    }

    /**
     * Lays out the Telegram logo, a title that takes the remaining width through weight(1f), then
     * the caller's trailing content at the end.
     */
    @Composable
    private fun BaseListItem(
        title: String,
        trailingItem: @Composable () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Row(
            modifier = modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A tint of Color.Unspecified applies no colour filter, so the logo keeps its own
            // colours.
            Icon(
                painterResource(R.drawable.img_telegram_logo),
                modifier = Modifier.size(24.dp),
                contentDescription = null,
                tint = Color.Unspecified
            )

            HSpacer()

            FText(
                title,
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.text.primaryText,
                color = ZalravioTheme.colorScheme.onSurface
            )

            HSpacer()

            trailingItem()
        }
    }

    /**
     * Edits the start and end of the capture window with one shared TimePickerDialog; a flag
     * records which end the open picker is editing.
     */
    @Composable
    private fun TimeSelector(modifier: Modifier = Modifier) {

        val viewModel = getScreenModel<TimelapseSettingsViewModel, TimelapseSettingsViewModel.Factory> {
            it.create(cameraId)
        }
        val state = viewModel.collectAsState()

        val isTimePickerVisible = remember { mutableStateOf(false) }
        // Which end of the interval the picker edits: start when true, end otherwise
        val isTimeFromSelected = remember { mutableStateOf(true) }

        Column(
            modifier = modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each half takes equal width; tapping the start half sets the flag to start
                // before opening the picker, so the dialog and onSelected agree on which end is
                // being edited.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            isTimeFromSelected.value = true
                            isTimePickerVisible.value = true
                        },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Label and value split the half evenly; the label is clipped to one line so a
                    // long translation cannot push the time out.
                    FText(
                        stringResource(R.string.custom_schedule_from),
                        modifier = Modifier.weight(1f),
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                        maxLines = 1,
                        overflow = TextOverflow.Clip
                    )
                    FText(
                        state.value.timeFromText,
                        modifier = Modifier.weight(1f),
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.End
                    )
                }

                VerticalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                )

                // The end half mirrors the start half but clears the flag, so the picker is
                // initialised from timeTo and its result goes to setTimeTo.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            isTimeFromSelected.value = false
                            isTimePickerVisible.value = true
                        },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    FText(
                        stringResource(R.string.custom_schedule_to),
                        modifier = Modifier.weight(1f),
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                        maxLines = 1,
                        overflow = TextOverflow.Clip,
                    )
                    // Only the end time turns red on shortIntervalError, the same flag that
                    // disables Save.
                    FText(
                        state.value.timeToText,
                        modifier = Modifier.weight(1f),
                        style = ZalravioTheme.text.body,
                        color = if (state.value.shortIntervalError) {
                            ZalravioTheme.colorScheme.error
                        } else {
                            ZalravioTheme.colorScheme.onSurface
                        },
                        textAlign = TextAlign.End
                    )
                }
            }

            // The explanatory message appears beneath both halves only while the error flag is set
            // and vanishes once a valid range is chosen.
            if (state.value.shortIntervalError) {
                VSpacer()
                FText(
                    stringResource(R.string.timelapse_settings_interval_longer_than_10_minutes_error),
                    style = ZalravioTheme.text.footnote,
                    color = ZalravioTheme.colorScheme.error
                )
            }
        }

        // Only this handler clears isTimePickerVisible; onSelected does not touch it.
        fun onDismiss() {
            isTimePickerVisible.value = false
        }

        // Routes the picked time by the flag: after tapping the end half and confirming 18:30,
        // this calls setTimeTo(18, 30) and leaves the start untouched.
        fun onSelected(hour: Int, minute: Int) {
            if (isTimeFromSelected.value) {
                viewModel.setTimeFrom(hour, minute)
            } else {
                viewModel.setTimeTo(hour, minute)
            }
        }

        // Dialog type and initial time are both picked by the same flag, so the picker opens at
        // the current value of the end being edited.
        TimePickerDialog(
            showDialog = isTimePickerVisible.value,
            onDismiss = ::onDismiss,
            onConfirm = ::onSelected,
            params = DialogInitParams(
                when {
                    isTimeFromSelected.value -> TimePickerDialogType.From
                    else -> TimePickerDialogType.To
                },
                when {
                    isTimeFromSelected.value -> state.value.timeFrom.time
                    else -> state.value.timeTo.time
                }
            )
        )
    }
}
