/*
 * On the first layout change it sees, it detaches itself and nudges the timeline recycler
 * sideways.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.View

import androidx.recyclerview.widget.TimelineRecyclerView

class OneShotLayoutListener(private val recycler: TimelineRecyclerView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first stops later layouts, including any the scroll causes, from
        // scrolling again.
        view.removeOnLayoutChangeListener(this)
        recycler.nestedScrollBy(100, 0)
    }
}
