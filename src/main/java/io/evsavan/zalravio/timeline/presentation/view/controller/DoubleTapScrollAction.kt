/*
 * Scrolls the recycler to the nearest motion on the tapped side: a tap right of the integer
 * midpoint searches RIGHT, anything else searches LEFT, e.g. width 1080 with x exactly 540 gives
 * LEFT.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import io.evsavan.zalravio.timeline.domain.motionmap.MotionMap

internal class DoubleTapScrollAction(
    private val view: RecyclerView,
    private val event: MotionEvent,
    private val controller: TimelineController,
) {
    suspend operator fun invoke() {
        val findType = if (view.width / 2 < event.x)
            MotionMap.FindType.RIGHT else MotionMap.FindType.LEFT
        with(controller) { view.scrollToNearestMotion(findType) }
    }
}
