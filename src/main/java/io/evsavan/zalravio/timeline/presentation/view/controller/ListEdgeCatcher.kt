package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

class ListEdgeCatcher(
    private val controller: TimeLineController,
    private val currentRecycler: RecyclerView,
    private val listener: TimeLineController.OnScrollListener
) {
    fun run() {
        // Only the top recycler checks list edges; the bottom one is skipped.
        if (controller.isTopRecycler(currentRecycler)) {
            listener.catchListEdges(currentRecycler)
        }
    }
}
