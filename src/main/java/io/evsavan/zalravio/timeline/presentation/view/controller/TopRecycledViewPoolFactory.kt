package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView.RecycledViewPool

/**
 *
 *   Builds the pool used by the top recycler, with a maximum
 *   number of recycled views per view type.
 *
 */
internal object TopRecycledViewPoolFactory : () -> RecycledViewPool {
    override fun invoke(): RecycledViewPool {
        return RecycledViewPool().apply {
            // Keys are view type ids; types 1 and 0 keep the most views (35 and 20), while types 2
            // and 4 to 7 keep only one each.
            setMaxRecycledViews(0, 20)
            setMaxRecycledViews(1, 35)
            setMaxRecycledViews(2, 1)
            setMaxRecycledViews(3, 10)
            setMaxRecycledViews(4, 1)
            setMaxRecycledViews(5, 1)
            setMaxRecycledViews(6, 1)
            setMaxRecycledViews(7, 1)
        }
    }
}
