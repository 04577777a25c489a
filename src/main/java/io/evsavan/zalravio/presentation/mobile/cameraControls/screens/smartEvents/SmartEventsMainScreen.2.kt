package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class SmartEventsMainScreen : UniqueScreen() {
    @Composable
    private fun topBarContent(
        state: State<CameraControlsViewModel.State>,
        navigator: Navigator,
        showDiscardDialog: MutableState<Boolean>,
        model: CameraControlsViewModel,
        saveEnabled: MutableState<Boolean>
    ) {
        FMediumTopAppBar(
            title = stringResource(R.string.events_and_notifications_title),
            onBackClick = remember(
                state, navigator
            ) { { onBack(navigator, state, showDiscardDialog) } },
            actions = {
                AnimatedVisibility(
                    visible = uiState(state).hasUnsavedSettings,
                ) {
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

    @Composable
    private fun saveButton(
        state: State<CameraControlsViewModel.State>,
        model: CameraControlsViewModel,
        saveEnabled: MutableState<Boolean>
    ) {
        FTextButton(
            text = stringResource(R.string.camera_controls_save_button),
            enabled = isSaveEnabled(saveEnabled),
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
        // A null eventDetection or a null human entry both fall through to motion detection, so
        // cameras without human detection still save.
        if (uiState(state).controls.eventDetection?.human != null) {
            model.onSaveHumanDetectionClicked()
        } else {
            model.onSaveMotionDetectionClicked()
        }
    }
}
