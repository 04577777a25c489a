/*
 * Enables the bottom sheet's gesture only when neither the view model state nor the notification
 * flag reports unsaved settings.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

@Composable
internal fun updateHumanDetectionGesture(
    bottomSheetNavigator: FBottomSheetNavigator,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>,
) {
    // The effect is keyed on both values, so a change to either one runs it again. For example, a
    // clean state with the flag set to true gives false and disables the gesture.
    LaunchedEffect(state.value, hasUnsavedNotificationSettings.value) {
        bottomSheetNavigator.setGestureEnabled(
            !state.value.hasUnsavedSettings &&
                !hasUnsavedNotificationSettings.value,
        )
    }
}
