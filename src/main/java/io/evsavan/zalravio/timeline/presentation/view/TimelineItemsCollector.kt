/*
 * Passes pairs of timeline model payloads to the timeline controller and then clears the
 * fragment's update-requested flag.
 */
package io.evsavan.zalravio.timeline.presentation.view

import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class TimelineItemsCollector(
    private val fragment: TimelineFragment
) : FlowCollector<Pair<TimelineModelsPayload, TimelineModelsPayload>?> {

    override suspend fun emit(value: Pair<TimelineModelsPayload, TimelineModelsPayload>?) {
        // Null pairs, and pairs whose first payload has null or empty models, are skipped and
        // leave the flag unchanged. The second payload is not checked.
        if (value != null && !value.first?.models.isNullOrEmpty()) {
            fragment.timelineController.updateModels(value)
            fragment.timelineUpdateRequested = false
        }
    }
}
