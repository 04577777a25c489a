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

class SmartEventsMainScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The view model is scoped to the navigator, so it is shared with the other camera control screens
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        val state by model.state.collectAsState()
        // This flag is kept in remember, so it resets when the screen leaves composition.
        val showConflictsDialog = remember { mutableStateOf(false) }
        // Null when event detection or human detection is absent; the dialog then receives no
        // conflict list.
        val conflictsWithDetections = state.controls.eventDetection
            ?.human
            ?.conflictDetections
        ConflictsDialog(
            show = showConflictsDialog.value,
            conflictDetections = conflictsWithDetections,
            displayingFieldName = DetectionType.human,
            onTurnOffConflicts = { model.updateHumanDetectionEnable(enabled = true) },
            onHide = { showConflictsDialog.value = false },
        )
        val showRestoreConfirmationDialog = remember { mutableStateOf(false) }
        val allowBackPress = remember { mutableStateOf(true) }
        RestoreControlsDialog(
            show = showRestoreConfirmationDialog.value,
            onHide = { showRestoreConfirmationDialog.value = false },
            onConfirm = {
                model.restoreControls()
            }
        )
        // While settings are unsaved, the bottom sheet navigator is told to block navigation, so
        // the sheet cannot be dismissed and drop the edits silently. The effect reruns each time
        // the flag flips.
        LaunchedEffect(state.hasUnsavedSettings) {
            bottomSheetNavigator.setNavigationAllowed(!state.hasUnsavedSettings)
        }

        // Both the system back press and the view model's NavigateBack event go through here, so
        // unsaved changes always trigger the restore prompt first instead of popping.
        fun onBack()  {
            if (state.hasUnsavedSettings) {
                showRestoreConfirmationDialog.value = true
            } else {
                // This pops to the root rather than one step, leaving every stacked camera control
                // screen at once.
                navigator.popUntilRoot()
            }
        }

        BackHandler(
            onBack = ::onBack,
        )
        // The event is consumed through the view model after handling, so it does not fire again
        // on recomposition.
        EventEffect(
            event = state.event,
            onConsumed = model::consumeEvent
        ) {
            when (it) {
                SmartEventsMainViewEvent.NavigateBack -> onBack()
            }
        }

        Scaffold(
            topBar = {

            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddingValues ->

        }
    }
}
