/*
 * Counterpart for the end time: one reduce replaces timeTo with dateWith(hour, minute), and
 * nothing here compares it against timeFrom.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel.Event
import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel.State
import io.evsavan.zalravio.utils.dateWith
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<State, Event>.setTimeTo(hour: Int, minute: Int) {
    reduce {
        state.copy(timeTo = dateWith(hour, minute))
    }
}
