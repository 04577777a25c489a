/*
 * Adapts a date collector so it can receive whole states, passing on only each state's selected
 * date, repeats included.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

// Forwards the selected date of every incoming state.
class SelectedDateMapCollector<T> : FlowCollector<T> {
    private final var downstream: FlowCollector<Date>

    override suspend fun emit(value: T) {
        // T is unconstrained, so any value that is not a State fails this cast.
        val selectedDate = (value as EventFeedViewModel.State).selectedDate

        downstream.emit(selectedDate)
    }

    constructor(downstream: FlowCollector<Date>) {
        this.downstream = downstream
    }
}
