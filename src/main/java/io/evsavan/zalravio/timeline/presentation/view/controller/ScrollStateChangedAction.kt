/*
 * Captures a recycler and its new scroll state, so the controller's onScrollStateUpdate extension
 * can run later as a suspend call.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

internal class ScrollStateChangedAction(
    private val controller: TimelineController,
    private val recyclerView: RecyclerView,
    private val newState: Int,
) {
    suspend operator fun invoke() {
        with(controller) { recyclerView.onScrollStateUpdate(newState) }
    }
}
