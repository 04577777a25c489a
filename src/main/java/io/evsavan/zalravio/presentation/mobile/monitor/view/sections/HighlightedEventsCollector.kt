/*
 * Removes each event ID in an emitted list from the shared highlighted set, leaving all other
 * highlighted IDs in place.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.sections

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class HighlightedEventsCollector(
    private val highlightedNewEventIds: MutableState<Set<String>>
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        // Converting to a set makes duplicate IDs harmless, and IDs that are not highlighted are
        // simply ignored.
        highlightedNewEventIds.value = highlightedNewEventIds.value - value.toSet()
    }

}
