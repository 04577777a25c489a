/*
 * Empties the shared set of event IDs behind the new-events indicator whenever true is emitted.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.sections

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class IndicatorResetCollector(
    private val indicatorNewEventIds: MutableState<Set<String>>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false emission leaves the set untouched, so only true resets it.
        if (value) {
            indicatorNewEventIds.value = emptySet()
        }
    }

}
