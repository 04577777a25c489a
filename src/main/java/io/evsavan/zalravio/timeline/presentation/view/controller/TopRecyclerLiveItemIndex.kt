package io.evsavan.zalravio.timeline.presentation.view.controller

import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload

/**
 * Updates [topRecyclerLiveItemIndex] with the index of the last
 * [TimelineLiveItemModel] in the first payload's models, or -1 if there is none.
 */
internal val TimelineController.updateTopRecyclerLiveItemIndex:
    (Pair<TimelineModelsPayload, TimelineModelsPayload>) -> Unit
    get() = { (topPayload, _) ->
        var liveIndex = -1
        for (i in topPayload.models.indices.reversed()) {
            // Scanning from the end finds the last live item; with models [A, Live, B, Live] the
            // index is 3.
            if (topPayload.models[i] is TimelineLiveItemModel) {
                // An empty payload skips the loop and keeps -1.
                liveIndex = i
                break
            }
        }
        topRecyclerLiveItemIndex = liveIndex
    }
