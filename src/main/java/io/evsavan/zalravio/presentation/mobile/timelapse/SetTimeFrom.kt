/*
 * Orbit reducer that sets only the state's start time to what dateWith builds from the given hour
 * and minute, leaving other fields untouched.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel.Event
import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel.State
import io.evsavan.zalravio.utils.dateWith
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<State, Event>.setTimeFrom(hour: Int, minute: Int) {
    reduce {
        state.copy(timeFrom = dateWith(hour, minute))
    }
}
