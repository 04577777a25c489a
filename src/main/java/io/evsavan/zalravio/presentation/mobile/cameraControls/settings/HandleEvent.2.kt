package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel

private suspend fun handleEvent(
    event: CameraControlsViewModel.Event,
    navigator: Navigator,
    bottomSheetNavigator: FBottomSheetNavigator,
    saveRequested: MutableState<Boolean>,
    state: State<CameraControlsViewModel.State>,
    hasUnsavedNotificationSettings: MutableState<Boolean>,
    showHasUnsavedSettings: MutableState<Boolean>,
) {
    // Only Close is handled here; every other event is dropped without effect.
    if (event == CameraControlsViewModel.Event.Close) {
        onBack(
            navigator, bottomSheetNavigator, saveRequested, state, hasUnsavedNotificationSettings, showHasUnsavedSettings
        )
    }
}
