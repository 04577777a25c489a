/*
 * Shows the people-counting settings for one camera, backed by two screen models. A per-screen
 * chats model holds the Telegram chat settings, and a navigator-scoped CameraControlsViewModel
 * holds the camera controls. Enabling and restoring are sent to both models, while line edits go
 * only to the camera controls model. Unsaved changes in either model show the save button, turn
 * off the bottom sheet's drag gesture and send every way of leaving through the restore dialog.
 * The save click starts in the camera controls model, which receives the chats model's saveChanges
 * as a callback.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.ConflictsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.LinesSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.PeopleCountingTelegramSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RestoreControlsDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingPropertySwitch
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsHeaderItem
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsHeaderItemProps
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.rememberCameraControlsSnapshotData
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * deviceId is used only to create the shared camera controls model, while cameraId keys both
 * models and the Telegram section.
 */
class CameraControlsPeopleCountingScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val sheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // This model is scoped to this screen and built from cameraId alone, so its chat state is
        // separate for each screen instance.
        val viewModel = getScreenModel<PeopleCountingTelegramChatsViewModel, PeopleCountingTelegramChatsViewModel.Factory> {
            it.create(cameraId)
        }
        val state = viewModel.container.stateFlow.collectAsState()

        // Voyager scopes this model to the navigator rather than the screen, so other screens
        // under the same navigator can get the same instance and its unsaved edits.
        val cameraControlsViewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        val cameraControlsState = cameraControlsViewModel.state.collectAsState()
        // The remembered snapshot is derived from the current snapshotCamera and passed to
        // LinesSection to draw the lines over the camera image.
        val snapshotData = rememberCameraControlsSnapshotData(cameraControlsState.value.snapshotCamera)

        // Both dialog flags use plain remember, so they survive recomposition but not recreation
        // of the screen's composition.
        var showConflictsAlert by remember { mutableStateOf(false) }
        var showRestoreDefaultsDialog by remember { mutableStateOf(false) }

        // The value is null when eventDetection or peopleCounting is missing, and the dialog
        // receives it as is.
        val conflicts: ImmutableList<DetectionType>? =
            cameraControlsState.value.controls.eventDetection?.peopleCounting?.conflictDetections
        // Confirming here is the only path that enables detection once the switch has found
        // conflicts, and it sets the flag in both models.
        ConflictsDialog(
            showConflictsAlert,
            onDismiss = { showConflictsAlert = false },
            onConfirm = {
                cameraControlsViewModel.updatePeopleCountingDetectionEnable(true)
                viewModel.setEnabled(true)
            },
            DetectionType.peopleCounting,
            conflicts
        )

        // This dialog opens only from onBackClick when a model has unsaved changes, and confirming
        // rolls back both models.
        RestoreControlsDialog(
            showRestoreDefaultsDialog,
            onDismiss = { showRestoreDefaultsDialog = false },
            onConfirm = {
                cameraControlsViewModel.restoreControls()
                viewModel.restoreControls()
            },
        )

        // Leaves the screen, or asks about unsaved changes first
        fun onBackClick() {
            // A pending change in either model is enough to hold the user on the screen, so
            // leaving never drops edits without the dialog.
            if (cameraControlsState.value.hasUnsavedSettings || state.value.hasUnsavedSettings) {
                showRestoreDefaultsDialog = true
            } else {
                // pop returns false when this screen is the navigator's root, and in that case the
                // whole bottom sheet is hidden instead.
                if (!navigator.pop()) {
                    sheetNavigator.hide()
                }
            }
        }

        // The Close event reuses onBackClick, so a close requested by the chats model also
        // respects unsaved changes.
        viewModel.collectSideEffect { sideEffect ->
            when (sideEffect) {
                PeopleCountingTelegramChatsViewModel.Event.Close -> {
                    onBackClick()
                }
            }
        }

        // The key is the combined flag, so the effect runs again only when it flips. For example,
        // false gives gestures on, and a pending camera edit gives true and turns them off, so a
        // swipe cannot dismiss the sheet past the dialog.
        LaunchedEffect(cameraControlsState.value.hasUnsavedSettings || state.value.hasUnsavedSettings) {
            sheetNavigator.setGestureEnabled(!cameraControlsState.value.hasUnsavedSettings && !state.value.hasUnsavedSettings)
        }

        // System back goes through the same unsaved-changes check as the top bar button and the
        // Close event.
        BackHandler(enabled = true) {
            onBackClick()
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.people_counting_title),
                    onBackClick = ::onBackClick,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                ) {
                    // The save button appears only while either model has unsaved changes and is
                    // hidden again once both are clean.
                    AnimatedVisibility(cameraControlsState.value.hasUnsavedSettings || state.value.hasUnsavedSettings) {
                        FTextButton(
                            text = stringResource(R.string.camera_controls_save_button),
                            onClick = {
                                cameraControlsViewModel.onSavePeopleCountingDetectionClicked(viewModel::saveChanges)
                            }
                        )
                    }
                }
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(padding)
                    .imePadding()
                    .padding(bottom = 16.dp),
            ) {
                // This card holds only the page description header and has no controls.
                SettingsCard(
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    SettingsHeaderItem(
                        props = SettingsHeaderItemProps(
                            title = stringResource(R.string.page_description)
                        )
                    )
                }

                VSpacer()

                // If eventDetection, peopleCounting or its enable property is null, nothing below
                // the description card is drawn.
                val peopleCounting = cameraControlsState.value.controls.eventDetection?.peopleCounting
                peopleCounting?.let { detection ->
                    detection.enable?.let { enableProperty ->
                            SettingsCard(
                                modifier = Modifier.padding(horizontal = 16.dp)
                            ) {
                                // Turning the switch on first asks the camera controls model
                                // whether conflicts need confirming. If they do, only the dialog
                                // opens and neither model changes yet. Turning it off never
                                // prompts and updates both models at once. The switch is locked
                                // while controllerEnabled is false.
                                SettingPropertySwitch(
                                    title = stringResource(R.string.setting_enable_switch_label),
                                    checked = enableProperty.value,
                                    onCheckedChange = { value ->
                                        if (value && cameraControlsViewModel.needToShowConflictsAlert(
                                                detection.conflictDetections
                                            )
                                        ) {
                                            showConflictsAlert = true
                                        } else {
                                            cameraControlsViewModel.updatePeopleCountingDetectionEnable(value)
                                            viewModel.setEnabled(value)
                                        }
                                    },
                                    enabled = cameraControlsState.value.controllerEnabled
                                )
                            }
                        // The lines and Telegram sections are shown only while detection is
                        // enabled, but their state stays in the models when they are hidden.
                        AnimatedVisibility(visible = enableProperty.value) {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // The lines section is skipped when lines is null. Edits go only
                                // to the camera controls model, and they are editable only while
                                // the controller is enabled and detection is on.
                                detection.lines?.let { lines ->
                                    LinesSection(
                                        linesControlUi = lines,
                                        onListUpdate = {
                                            cameraControlsViewModel.updatePeopleCountingDetectionLines(it)
                                        },
                                        snapshotDisplay = snapshotData,
                                        enabled = cameraControlsState.value.controllerEnabled && enableProperty.value,
                                        showHistory = false,
                                        subtitle = stringResource(R.string.single_line_zone_section_list_title)
                                    )
                                }
                                // The Telegram section gets only cameraId and the enable flag, so
                                // controllerEnabled does not lock it.
                                PeopleCountingTelegramSection(
                                    cameraId = cameraId,
                                    enabled = enableProperty.value,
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
