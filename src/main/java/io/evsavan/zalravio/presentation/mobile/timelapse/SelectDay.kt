/*
 * Replaces selectedDays in the Orbit state with the current set after toggling the given day, in
 * one reduce step.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import io.evsavan.zalravio.application.utils.toggle
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<TimelapseSettingsViewModel.State, TimelapseSettingsViewModel.Event>.selectDay(day: TimelapseSettingsViewModel.DayOfWeek) {
    reduce {
        state.copy(selectedDays = state.selectedDays.toggle(day))
    }
}
