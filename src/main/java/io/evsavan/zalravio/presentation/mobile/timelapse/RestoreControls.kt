package io.evsavan.zalravio.presentation.mobile.timelapse

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Restore the previously saved settings to fill controls
 */

private suspend fun Syntax<TimelapseSettingsViewModel.State, TimelapseSettingsViewModel.Event>.restoreControls() {
    val snapshot = state.previousSettings
    // With no saved snapshot the state is left unchanged.
    if (snapshot != null) {
        reduce { state.restoreFrom(snapshot) }
    }
}
