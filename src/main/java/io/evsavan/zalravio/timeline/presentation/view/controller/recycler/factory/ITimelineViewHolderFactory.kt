/*
 * A contract for building timeline view holders from an integer view type. The adapter maps each
 * model class to one of these constants and passes that value here.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory

import android.view.ViewGroup

import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineViewHolder

interface ITimelineViewHolderFactory {

    companion object {
        const val DIVIDER_VIEW_TYPE = 0
        const val SEGMENT_VIEW_TYPE = 1
        const val LIVE_VIEW_TYPE = 2
        const val FRACTION_SEGMENT_VIEW_TYPE = 3
        const val START_EMPTY_SPACE_VIEW_TYPE = 4
        const val END_EMPTY_SPACE_VIEW_TYPE = 5
        const val START_AVAILABLE_SPACE_VIEW_TYPE = 6
        const val END_AVAILABLE_SPACE_VIEW_TYPE = 7
        const val START_EMPTY_SPACE_WITH_PROGRESS_VIEW_TYPE = 8
    }

    /**
     * Receives the viewType that the adapter's getItemViewType produced.
     */
    fun createViewHolderForItem(parent: ViewGroup, viewType: Int): TimelineViewHolder
}
