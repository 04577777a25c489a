/*
 * Forwards an edge check to the scroll listener only when the given recycler is the controller's
 * top recycler; for any other recycler, run does nothing.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

class ListEdgeCatcher(
    private val controller: TimelineController,
    private val currentRecycler: RecyclerView,
    private val listener: TimelineController.OnScrollListener
) {
    fun run() {
        if (with(controller) { currentRecycler.isTopRecycler() }) {
            listener.catchListEdges(currentRecycler)
        }
    }
}
