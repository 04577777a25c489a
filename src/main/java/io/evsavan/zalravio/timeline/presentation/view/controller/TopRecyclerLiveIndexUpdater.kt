/*
 * Stores in the controller the index of the last live item among the first payload's models, or -1
 * when there is none, e.g. live items at 2 and 5 give 5.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload

import kotlin.Pair

internal class TopRecyclerLiveIndexUpdater(
    private val controller: TimelineController,
    private val payloads: Pair<TimelineModelsPayload, TimelineModelsPayload>,
) {
    operator fun invoke() {
        val models = payloads.first.models
        controller.topRecyclerLiveItemIndex = models
            .indexOfLast { it is TimelineLiveItemModel }
    }
}
