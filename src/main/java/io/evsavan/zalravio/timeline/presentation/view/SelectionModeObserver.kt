/*
 * Forwards timeline selection modes from the view model to TimelineSelectionModeCollector.
 */
package io.evsavan.zalravio.timeline.presentation.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy

class SelectionModeObserver(
    private val fragment: TimelineFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Only changes in isOn() reach the collector, so a new mode with the same on/off value is
        // dropped.
        fragment.viewModel.timelineSelectionModeStateFlow
            .distinctUntilChangedBy { it.isOn() }
            .collect(TimelineSelectionModeCollector(fragment))
    }
}
