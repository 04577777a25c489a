/*
 * Supplies the recycled-view pool for the top timeline recycler, capping how many scrapped views
 * of each listed view type it keeps for reuse.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.ITimelineViewHolderFactory

/**
 *
 *   Builds the pool used by the top recycler, with a maximum
 *   number of recycled views per view type.
 *
 */
internal object TopRecycledViewPoolFactory : () -> RecycledViewPool {
    /**
     * Each call builds a new pool, so two recyclers share views only if they are given the same
     * returned instance.
     */
    override fun invoke(): RecycledViewPool {
        return RecycledViewPool().apply {
            setMaxRecycledViews(ITimelineViewHolderFactory.DIVIDER_VIEW_TYPE, 20)
            setMaxRecycledViews(ITimelineViewHolderFactory.SEGMENT_VIEW_TYPE, 35)
            // Types capped at 1 keep a single spare view; any type not listed here keeps
            // RecycledViewPool's default cap.
            setMaxRecycledViews(ITimelineViewHolderFactory.LIVE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.FRACTION_SEGMENT_VIEW_TYPE, 10)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_EMPTY_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.END_EMPTY_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_AVAILABLE_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.END_AVAILABLE_SPACE_VIEW_TYPE, 1)
        }
    }
}
