/*
 * Builds a new RecycledViewPool that caps how many detached view holders are kept for each
 * timeline view type; each invoke call creates a separate pool.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.ITimelineViewHolderFactory

object BottomRecycledViewPoolFactory {

    operator fun invoke(): RecyclerView.RecycledViewPool {
        // Pool limits per adapter view type
        return RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(ITimelineViewHolderFactory.DIVIDER_VIEW_TYPE, 50)
            // Segments may keep up to 1000 spare holders, far more than dividers (50) or fraction
            // segments (10); any type not listed here keeps the pool's default cap.
            setMaxRecycledViews(ITimelineViewHolderFactory.SEGMENT_VIEW_TYPE, 1000)
            setMaxRecycledViews(ITimelineViewHolderFactory.LIVE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.FRACTION_SEGMENT_VIEW_TYPE, 10)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_EMPTY_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.END_EMPTY_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_AVAILABLE_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.END_AVAILABLE_SPACE_VIEW_TYPE, 1)
        }
    }
}
