/*
 * Turns the dismiss gesture on only when neither the view model state nor the separate
 * notification flag reports unsaved changes.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

// The sheet may only be dismissed by gesture while nothing is left unsaved.
private suspend fun syncGestureEnabled(
    bottomSheetNavigator: FBottomSheetNavigator,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>,
) {
    // Both flags are read once per call, so it must be called again after either one changes.
    bottomSheetNavigator.setGestureEnabled(
        !state.value.hasUnsavedSettings && !hasUnsavedNotificationSettings.value
    )
}
