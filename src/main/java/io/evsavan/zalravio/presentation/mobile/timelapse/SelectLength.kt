/*
 * Stores the chosen length option in the Orbit state through one reduce, and copy leaves every
 * other state field unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Set the selected timelapse length
 *
 */

private suspend fun Syntax<TimelapseSettingsViewModel.State, TimelapseSettingsViewModel.Event>.selectLength(length: TimelapseSettingsViewModel.LengthMenuOption) {
    reduce {
        state.copy(
            selectedLength = length
        )
    }
}
