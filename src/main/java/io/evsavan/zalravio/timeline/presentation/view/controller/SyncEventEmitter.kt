/*
 * Requests a sync by emitting the current recycler paired with the other recycler's scroll
 * listener into the controller's syncEventFlow.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

internal class SyncEventEmitter(
    private val controller: TimelineController,
    private val currentRecycler: RecyclerView,
    private val otherRecyclerListener: TimelineController.OnScrollListener,
) {
    suspend operator fun invoke() {
        controller.syncEventFlow.emit(currentRecycler to otherRecyclerListener)
    }
}
