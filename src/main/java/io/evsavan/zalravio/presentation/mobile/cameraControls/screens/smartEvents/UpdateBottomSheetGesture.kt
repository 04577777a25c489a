/*
 * Keeps the bottom sheet's gesture in step with the view model state. Gestures are enabled only
 * while the state reports no unsaved settings.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

@Composable
internal fun updateBottomSheetGesture(
    bottomSheetNavigator: FBottomSheetNavigator,
    state: State<CameraControlsViewModel.State>,
) {
    // The effect is keyed on the whole state value, so it runs again on every state change, not
    // only when hasUnsavedSettings flips.
    LaunchedEffect(state.value) {
        bottomSheetNavigator.setGestureEnabled(
            !state.value.hasUnsavedSettings,
        )
    }
}
