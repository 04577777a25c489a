/*
 * Passes each loading flag from a Boolean flow straight to the fragment's loading-state handler.
 */
package io.evsavan.zalravio.timeline.presentation.view

import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(
    private val fragment: TimelineFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.handleLoadingState(value)
    }
}
