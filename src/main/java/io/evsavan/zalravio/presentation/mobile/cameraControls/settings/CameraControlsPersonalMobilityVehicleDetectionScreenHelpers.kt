/*
 * Helpers for the personal mobility vehicle detection sheet that mirror the motion detection ones,
 * delegating state reads and writes to CameraControlsPersonalMobilityVehicleDetectionScreen. One
 * toggles the sheet's swipe gesture from the unsaved flags, and the other clears pending save and
 * restore requests.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

// The sheet may only be swiped away while nothing is left unsaved.
internal fun updatePersonalMobilityVehicleGestureEnabled(
    bottomSheetNavigator: FBottomSheetNavigator,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>
) {
    val currentState = CameraControlsPersonalMobilityVehicleDetectionScreen.currentState(state)
    val notificationSettingsUnsaved = CameraControlsPersonalMobilityVehicleDetectionScreen
        .isNotificationSettingsUnsaved(hasUnsavedNotificationSettings)
    // Swiping stays enabled only when both flags are false. If either one is true, the gesture is
    // disabled.
    bottomSheetNavigator.setGestureEnabled(
        !currentState.hasUnsavedSettings && !notificationSettingsUnsaved
    )
}

internal fun resetPersonalMobilityVehicleRequests(
    saveRequested: MutableState<Boolean>,
    restoreRequested: MutableState<Boolean>
) {
    // Save is cleared before restore, and both end false.
    CameraControlsPersonalMobilityVehicleDetectionScreen.setSaveRequested(saveRequested, false)
    CameraControlsPersonalMobilityVehicleDetectionScreen.setRestoreRequested(restoreRequested, false)
}
