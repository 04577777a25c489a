/*
 * Routes timelapse settings view-model events to navigation. A Close event hands both navigators,
 * the current state and the unsaved-settings flag to onBack, which decides how to leave.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator

private fun handleEvent(
    event: TimelapseSettingsViewModel.Event,
    navigator: Navigator,
    bottomSheetNavigator: FBottomSheetNavigator,
    showHasUnsavedSettings: MutableState<Boolean>,
    state: State<TimelapseSettingsViewModel.State>
) {
    // Close is the only event branch handled here.
    when (event) {
        is TimelapseSettingsViewModel.Event.Close -> {
            onBack(
                navigator,
                bottomSheetNavigator,
                state,
                showHasUnsavedSettings
            )
        }
    }
}
