/*
 * Captures a recycler and its new scroll state, and run hands them to the controller's suspending
 * onScrollStateUpdate.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

class ScrollStateChangeHandler(
    private val controller: TimelineController,
    private val recyclerView: RecyclerView,
    private val newState: Int
) {
    suspend fun run() {
        with(controller) { recyclerView.onScrollStateUpdate(newState) }
    }
}
