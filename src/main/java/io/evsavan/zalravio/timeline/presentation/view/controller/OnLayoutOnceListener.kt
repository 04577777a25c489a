/*
 * Shifts a timeline recycler once, on its first layout, by a fixed pull amount.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.View
import androidx.recyclerview.widget.TimelineRecyclerView

/**
 * Однократный слушатель layout-а: после первого layout-а сдвигает Recycler по горизонтали
 */
public class OnLayoutOnceListener(private val recycler: TimelineRecyclerView) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself before scrolling, so any layout caused by the scroll cannot
        // call it again.
        v.removeOnLayoutChangeListener(this)
        recycler.nestedScrollBy(DEFAULT_NESTER_SCROLL_PULL_AMOUNT, HORIZONTAL_SCROLL_DIRECTION)
    }

    private companion object {
        /**
         * The amount passed to nestedScrollBy, together with the axis constant below.
         */
        const val DEFAULT_NESTER_SCROLL_PULL_AMOUNT = 100
        const val HORIZONTAL_SCROLL_DIRECTION = 0
    }
}
