/*
 * Compares each emitted list of (event ID, timestamp) pairs with a remembered newest timestamp and
 * set of known IDs to find newly arrived events. Outside today, or on the first emission, it only
 * records what it sees. New IDs are added to the highlighted set, and then the list either jumps
 * to its top or the IDs go to the indicator set.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.sections

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.evsavan.zalravio.application.utils.date.isToday
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import kotlinx.coroutines.flow.FlowCollector

private class NewEventsCollector(
    private val listState: LazyListState,
    private val newestKnownEventTime: MutableState<Long?>,
    private val monitorState: State<MonitorViewModel.State>,
    private val knownEventIds: MutableState<Set<String>>,
    private val highlightedNewEventIds: MutableState<Set<String>>,
    private val isAtEventsTop: State<Boolean>,
    private val indicatorNewEventIds: MutableState<Set<String>>
) : FlowCollector<List<Pair<String, Long>>> {

    override suspend fun emit(value: List<Pair<String, Long>>) {
        // An empty list returns here without changing any state.
        val mostRecentEventTimestamp = value.maxByOrNull { it.second }?.second ?: return
        val incomingEventIds = value.map { it.first }.toSet()
        val previousMostRecentEventTimestamp = newestKnownEventTime.value

        // First load or a day other than today: just remember the current events as known.
        if (previousMostRecentEventTimestamp == null || !isToday(monitorState.value.selectedDate)) {
            newestKnownEventTime.value = mostRecentEventTimestamp
            knownEventIds.value = incomingEventIds
            return
        }

        // Events not seen before and not older than the newest known one count as new.
        val newEventIds = value.asSequence()
            .filter { (eventId, timestamp) ->
                timestamp >= previousMostRecentEventTimestamp && eventId !in knownEventIds.value
            }
            .map { it.first }
            .toSet()
        // Known IDs are merged rather than replaced, so an ID seen once is never counted as new
        // again, even if it leaves a later list.
        knownEventIds.value = knownEventIds.value + incomingEventIds
        if (newEventIds.isEmpty()) {
            return
        }
        // Example: previous time 1000 with unknown (a, 1000) and (b, 1200) marks both new and sets
        // the time to 1200.
        newestKnownEventTime.value = maxOf(mostRecentEventTimestamp, previousMostRecentEventTimestamp)
        highlightedNewEventIds.value = highlightedNewEventIds.value + newEventIds
        // At the top, an instant scroll keeps the new rows in view; otherwise the indicator
        // collects them.
        if (isAtEventsTop.value) {
            listState.scrollToItem(0, 0)
        } else {
            indicatorNewEventIds.value = indicatorNewEventIds.value + newEventIds
        }
    }

}
