/*
 * Routes a camera-controls event for the human detection settings screen. Only Close has an
 * effect: it goes to that screen's back handling with both navigators, the view model state and
 * three flags. The save request flag and the two unsaved-settings flags are passed as
 * MutableState, so the back handling can change them. Other events reach the no-op branch.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

internal suspend fun handleEvent(
    event: CameraControlsViewModel.Event,
    navigator: Navigator,
    bottomSheetNavigator: FBottomSheetNavigator,
    saveRequested: MutableState<Boolean>,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>,
    showHasUnsavedSettings: MutableState<Boolean>,
) {
    when (event) {
        CameraControlsViewModel.Event.Close -> {
            CameraControlsHumanDetectionScreen.contentOnBack(
                navigator = navigator,
                bottomSheetNavigator = bottomSheetNavigator,
                saveRequested = saveRequested,
                state = state,
                hasUnsavedNotificationSettings = hasUnsavedNotificationSettings,
                showHasUnsavedSettings = showHasUnsavedSettings,
            )
        }

        else -> {
            // no-op
        }
    }
}
