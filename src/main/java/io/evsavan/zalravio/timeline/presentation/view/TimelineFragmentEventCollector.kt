/*
 * Adapts the fragment's event handling into a FlowCollector so view model events can be collected
 * from a flow.
 */
package io.evsavan.zalravio.timeline.presentation.view

import io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class TimelineFragmentEventCollector(private val fragment: TimelineFragment) : FlowCollector<TimelineViewModel.Event> {
    override suspend fun emit(value: TimelineViewModel.Event) {
        // with puts the fragment in scope so its handleFragmentEvents can be called on each value.
        with(fragment) { handleFragmentEvents(value) }
    }
}
