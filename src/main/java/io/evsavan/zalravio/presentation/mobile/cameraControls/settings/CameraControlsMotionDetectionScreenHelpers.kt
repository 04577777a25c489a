/*
 * Top-level helpers that drive the motion detection settings sheet from screen state, each
 * delegating to static members of CameraControlsMotionDetectionScreen. One locks or unlocks the
 * sheet's swipe gesture from the two unsaved flags, one clears pending save and restore requests,
 * and one routes a Close event to the screen's back handling.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

// The sheet may only be swiped away while nothing is left unsaved.
internal fun updateGestureEnabled(
    bottomSheetNavigator: FBottomSheetNavigator,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>
) {
    val currentState = CameraControlsMotionDetectionScreen.currentState(state)
    val notificationSettingsUnsaved = CameraControlsMotionDetectionScreen
        .isNotificationSettingsUnsaved(hasUnsavedNotificationSettings)
    // Both sources must be clean for swiping. For example, hasUnsavedSettings false but
    // notification settings unsaved still gives false, which disables the gesture.
    bottomSheetNavigator.setGestureEnabled(
        !currentState.hasUnsavedSettings && !notificationSettingsUnsaved
    )
}

internal fun resetRequests(
    saveRequested: MutableState<Boolean>,
    restoreRequested: MutableState<Boolean>
) {
    // Writes false to both flags whatever their previous values, so neither request stays pending.
    CameraControlsMotionDetectionScreen.setSaveRequested(saveRequested, false)
    CameraControlsMotionDetectionScreen.setRestoreRequested(restoreRequested, false)
}

internal fun onEvent(
    event: CameraControlsViewModel.Event,
    navigator: Navigator,
    bottomSheetNavigator: FBottomSheetNavigator,
    saveRequested: MutableState<Boolean>,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>,
    showHasUnsavedSettings: MutableState<Boolean>
) {
    // Every other event is ignored. Only Close runs the back handling, which is passed the same
    // shared state objects.
    if (event == CameraControlsViewModel.Event.Close) {
        CameraControlsMotionDetectionScreen.onBack(
            navigator = navigator,
            bottomSheetNavigator = bottomSheetNavigator,
            saveRequested = saveRequested,
            state = state,
            hasUnsavedNotificationSettings = hasUnsavedNotificationSettings,
            showHasUnsavedSettings = showHasUnsavedSettings
        )
    }
}
