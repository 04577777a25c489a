/*
 * Passes each view model event to a caller-supplied back callback, forwarding the navigators, the
 * save flag, the state holder and both unsaved-settings flags unchanged. Whatever the back
 * callback does, it does with these shared holders.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

// Handles one view model event; a Close event runs the screen's back handling.
internal suspend fun CameraControlsLineCrossingDetectionEventHandler(
    navigator: Navigator,
    bottomSheetNavigator: FBottomSheetNavigator,
    saveRequested: MutableState<Boolean>,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>,
    showHasUnsavedSettings: MutableState<Boolean>,
    onBack: (
        Navigator,
        FBottomSheetNavigator,
        MutableState<Boolean>,
        State<CameraControlsViewModel.State>,
        MutableState<Boolean>,
        MutableState<Boolean>,
    ) -> Unit,
    event: CameraControlsViewModel.Event,
) {
    // Only Close triggers the callback; any other event is matched by else and has no effect in
    // this handler.
    when (event) {
        // The order matters because the three MutableState<Boolean> parameters share a type.
        // Mixing them up would compile, but the callback would read or write the wrong flag.
        CameraControlsViewModel.Event.Close -> onBack(
            navigator,
            bottomSheetNavigator,
            saveRequested,
            state,
            hasUnsavedNotificationSettings,
            showHasUnsavedSettings,
        )

        else -> Unit
    }
}
