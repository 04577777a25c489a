/*
 * An Orbit intent step that stores the chosen date as the selected date in view state.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import java.util.Date
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<EventFeedViewModel.State, EventFeedViewModel.SideEffect>.selectDate(date: Date) {
    reduce {
        state.copy(selectedDate = date)
    }
}
