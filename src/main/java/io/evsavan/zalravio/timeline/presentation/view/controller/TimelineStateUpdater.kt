/*
 * Captures a recycler, so the controller's updateTimelineState extension can run on it later as a
 * suspend call.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

internal class TimelineStateUpdater(
    private val controller: TimelineController,
    private val currentRecycler: RecyclerView,
) {
    suspend operator fun invoke() {
        with(controller) { currentRecycler.updateTimelineState() }
    }
}
