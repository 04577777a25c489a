/*
 * Forwards edge catching for one recycler to the shared scroll listener.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

internal class EdgeCatchAction(
    private val controller: TimelineController,
    private val currentRecycler: RecyclerView,
    private val listener: TimelineController.OnScrollListener,
) {
    suspend operator fun invoke() {
        // Recyclers that the controller does not report as the top one are skipped, so edge
        // catching runs only from the top recycler.
        if (with(controller) { currentRecycler.isTopRecycler() }) {
            listener.catchListEdges(currentRecycler)
        }
    }
}
