/*
 * Enables the sheet's dismiss gesture only while both the state's hasUnsavedSettings and the
 * notification flag are false.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

@Composable
internal fun CameraControlsLineCrossingDetectionGestureEffect(
    bottomSheetNavigator: FBottomSheetNavigator,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>,
) {
    // Both values are effect keys, so the effect restarts and recomputes the gesture flag when
    // either changes. For example, if the notification flag turns true while hasUnsavedSettings is
    // false, the gesture flag becomes false.
    LaunchedEffect(
        state.value.hasUnsavedSettings,
        hasUnsavedNotificationSettings.value
    ) {
        // The sheet can only be swiped away when nothing is left unsaved.
        bottomSheetNavigator.setGestureEnabled(
            !state.value.hasUnsavedSettings &&
                !hasUnsavedNotificationSettings.value,
        )
    }
}
