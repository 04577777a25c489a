/*
 * Routes a camera-controls event for the smart events screen. A Close event is passed to the
 * screen's back handling, together with the navigator, the current state and the flag for the
 * unsaved-settings dialog. Every other event goes to the no-op branch.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

internal suspend fun handleEvent(
    event: CameraControlsViewModel.Event,
    navigator: Navigator,
    state: State<CameraControlsViewModel.State>,
    showHasUnsavedSettings: MutableState<Boolean>,
) {
    when (event) {
        CameraControlsViewModel.Event.Close -> {
            SmartEventsMainScreen.contentOnBack(
                navigator = navigator,
                state = state,
                showHasUnsavedSettings = showHasUnsavedSettings,
            )
        }

        else -> {
            // no-op
        }
    }
}
