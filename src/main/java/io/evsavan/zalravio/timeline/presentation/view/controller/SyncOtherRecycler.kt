/*
 * Mirrors a horizontal scroll of dx pixels onto the other recycler as a nested scroll, then
 * refreshes the controller's selection.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.TimelineRecyclerView

internal class SyncOtherRecycler(
    private val targetRecycler: TimelineRecyclerView,
    private val dx: Int,
    private val controller: TimelineController,
) {
    operator fun invoke() {
        targetRecycler.nestedScrollBy(dx, 0)
        controller.updateSelection()
    }
}
