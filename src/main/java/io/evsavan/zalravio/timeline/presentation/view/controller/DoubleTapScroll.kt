package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import io.evsavan.zalravio.timeline.domain.motionmap.MotionMap

/**
 * Double-tap handler: a tap on the right half of [view] scrolls to the nearest
 * motion on the right, a tap on the left half to the nearest motion on the left.
 */
internal suspend fun TimelineController.scrollToNearestMotionOnDoubleTap(
    view: RecyclerView,
    e: MotionEvent,
) {
    // Integer division floors the half width, so on a 1081px view the split sits at 540; a tap
    // exactly on it counts as LEFT.
    val type = if (view.width / 2 < e.x) MotionMap.FindType.RIGHT else MotionMap.FindType.LEFT
    view.scrollToNearestMotion(type)
}
