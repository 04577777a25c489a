package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.TimelineRecyclerView

/**
 *
 *   Delegates to [TimelineController.jumpToTime] for an externally
 *   changed time.
 *
 * @param recycler target timeline recycler.
 * @param currentTime target timestamp.
 * @return the result of [TimelineController.jumpToTime].
 */
internal suspend fun TimelineController.jumpToExternalTime(recycler: TimelineRecyclerView, currentTime: Long): Int {
    // The Int returned by jumpToTime is passed back unchanged.
    return recycler.jumpToTime(currentTime)
}
