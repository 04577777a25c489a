/*
 * Turns timeline selection updates into preview-mode calls, but only while the monitor's selection
 * mode is on.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import kotlinx.coroutines.flow.FlowCollector

internal class TimelineSelectionCollector(
    private val viewModel: PlayersViewModel,
) : FlowCollector<TimelineSelection> {

    override suspend fun emit(value: TimelineSelection) {
        // The mode is read again on each emission, and selections dropped while it was off are
        // never replayed.
        if (viewModel.monitorStateManager.timelineSelectionModeStateFlow.value.isOn()) {
            viewModel.previewMode(time = value.lastUpdatedPreview)
        }
    }
}
