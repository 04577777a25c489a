package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

object BottomRecycledViewPoolFactory {

    /**
     * Each call returns a new pool, so recyclers share cached views only when given the same
     * instance.
     */
    operator fun invoke(): RecyclerView.RecycledViewPool {
        // Pool limits per adapter view type
        return RecyclerView.RecycledViewPool().apply {
            // Keys are adapter view types; type 1 keeps up to 1000 views, while types 2 and 4 to 7
            // keep one each.
            setMaxRecycledViews(0, 50)
            setMaxRecycledViews(1, 1000)
            setMaxRecycledViews(2, 1)
            setMaxRecycledViews(3, 10)
            setMaxRecycledViews(4, 1)
            setMaxRecycledViews(5, 1)
            setMaxRecycledViews(6, 1)
            setMaxRecycledViews(7, 1)
        }
    }
}
