package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import io.evsavan.zalravio.timeline.domain.motionmap.MotionMap

/**
 *
 *   Double tap on the timeline scrolls to the nearest motion
 *   on that side of the timeline. Left half ⇒ motion to the
 *   left, right half ⇒ to the right.
 *
 */
internal suspend fun TimelineController.scrollToNearestOnDoubleTap(recycler: RecyclerView, event: MotionEvent) {
    val half = recycler.width / 2
    // A tap exactly on the midpoint counts as left, since only a strictly greater x picks RIGHT;
    // with width 1081, half is 540 by integer division.
    val findType = if (half < event.x) MotionMap.FindType.RIGHT else MotionMap.FindType.LEFT
    recycler.scrollToNearestMotion(findType)
}
