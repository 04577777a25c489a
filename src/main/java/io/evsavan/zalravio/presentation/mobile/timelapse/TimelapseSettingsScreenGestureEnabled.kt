/*
 * Enables bottom-sheet gestures only when the current state has no unsaved settings. It must be
 * called again after the state changes to refresh them.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import androidx.compose.runtime.State

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator

private fun updateGestureEnabled(
    bottomSheetNavigator: FBottomSheetNavigator,
    state: State<TimelapseSettingsViewModel.State>
) {
    bottomSheetNavigator.setGestureEnabled(
        enabled = !state.value.hasUnsavedSettings
    )
}
