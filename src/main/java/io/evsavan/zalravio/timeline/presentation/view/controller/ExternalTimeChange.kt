package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.TimelineRecyclerView

/**
 * Scrolls [topRecycler] to [currentTime] via [jumpToTime] and returns its result.
 */
internal suspend fun TimelineController.jumpToTimeForExternalChange(topRecycler: TimelineRecyclerView,currentTime: Long): Int {
    // The returned Int is passed back unchanged from jumpToTime.
    return topRecycler.jumpToTime(currentTime)
}
