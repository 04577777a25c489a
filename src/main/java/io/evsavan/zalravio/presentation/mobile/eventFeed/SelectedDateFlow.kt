package io.evsavan.zalravio.presentation.mobile.eventFeed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

// Maps a flow of states to their selected dates.
class SelectedDateFlow(private val upstream: Flow<EventFeedViewModel.State>) : Flow<Date> {
    override suspend fun collect(collector: FlowCollector<Date>) {
        // Each collect wraps the given collector afresh, so every collector gets its own chain.
        upstream.collect(SelectedDateMapCollector(collector))
    }
}
