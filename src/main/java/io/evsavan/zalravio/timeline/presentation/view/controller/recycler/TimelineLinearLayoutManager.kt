/*
 * A horizontal LinearLayoutManager that lays items out from the end. It sends every
 * smoothScrollToPosition through one replaceable LinearSmoothScroller, whose timing comes from a
 * segment-width dimension. The init block builds that scroller before any scroll can happen, so
 * the lateinit field is always set when used.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import io.evsavan.zalravio.application.utils.dimensions.getDpToPx
import io.evsavan.zalravio.core.R

class TimelineLinearLayoutManager(
    private val context: Context,
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    private val oneHolderWidth: Float =
        context.resources.getDimension(R.dimen.time_line_segment_width)
            .getDpToPx()

    init {
        stackFromEnd = true
        updateSmoothScrollListener(1)
    }

    fun updateSmoothScrollListener(slowing: Int) {
        smoothScroller = object : LinearSmoothScroller(context) {
            // LinearSmoothScroller reads this as milliseconds per pixel, so a larger slowing value
            // makes scrolling faster: slowing 2 halves the time per pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return oneHolderWidth / slowing
            }
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State?, position: Int
    ) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private lateinit var smoothScroller: LinearSmoothScroller
}
