package io.evsavan.zalravio.timeline.presentation.view.controller

import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimeLineModelsPayloadOld

/**
 *
 *   Stores the index of the last live item in the top payload's
 *   models, or -1 when there is none.
 *
 * @param payloads the top and bottom payload pair.
 */
internal fun TimelineController.updateTopRecyclerLiveItemIndex(payloads: Pair<TimeLineModelsPayloadOld, TimeLineModelsPayloadOld>) {
    val topList = payloads.first.models
    // Takes the last live item, so with several live items the later index is stored; an empty
    // list gives -1.
    topRecyclerLiveItemIndex = topList.indexOfLast { it is TimelineLiveItemModel }
}
