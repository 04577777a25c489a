package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

internal class EdgeCatchAction(
    private val controller: TimelineControllerImpl,
    private val currentRecycler: RecyclerView,
    private val listener: TimelineControllerImpl.OnScrollListener,
) {
    suspend operator fun invoke() {
        // Edges are checked only for the top list.
        if (controller.isTopRecycler(currentRecycler)) {
            listener.catchListEdges(currentRecycler)
        }
    }
}
