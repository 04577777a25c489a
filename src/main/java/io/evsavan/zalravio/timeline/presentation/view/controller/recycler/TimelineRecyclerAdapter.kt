/*
 * Feeds TimelineItemModel lists to a RecyclerView. Submitted lists are diffed with
 * TimelineDiffUtil on a dedicated background thread. getItemViewType maps each model class to a
 * factory constant, and the injected factory builds the holder for that constant. Only segment and
 * fraction holders are bound, receive the image-error callback, and are cleared on recycle.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler

import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter

import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineEndAvailableSpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineEndEmptySpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineStartAvailableSpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineStartEmptySpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineStartEmptySpaceWithCircularProgressItemModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.diffutil.TimelineDiffUtil
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.ITimelineViewHolderFactory
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineFractionViewHolder
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineSegmentViewHolder
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineViewHolder

import java.util.concurrent.Executors

class TimelineRecyclerAdapter(
    private val viewHolderFactory: ITimelineViewHolderFactory,
    private val imageLoadErrorListener: OnLoadCachedImageError
) : ListAdapter<TimelineItemModel, TimelineViewHolder>(
    AsyncDifferConfig.Builder<TimelineItemModel>(TimelineDiffUtil())
        .setBackgroundThreadExecutor(Executors.newSingleThreadExecutor())
        .build()
) {

    init {
        // Stable ids let RecyclerView match views across list updates by getItemId rather than by
        // position.
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        // The first matching branch wins, so if one listed class extends another, the subclass
        // must come first. Any model class not listed here throws, so every class ever submitted
        // needs a branch.
        return when (val item = getItem(position)) {
            is TimelineDividerItemModel -> ITimelineViewHolderFactory.DIVIDER_VIEW_TYPE
            is TimelineFractionSegmentModel -> ITimelineViewHolderFactory.FRACTION_SEGMENT_VIEW_TYPE
            is TimelineSegmentItemModel -> ITimelineViewHolderFactory.SEGMENT_VIEW_TYPE
            is TimelineLiveItemModel -> ITimelineViewHolderFactory.LIVE_VIEW_TYPE
            is TimelineEndEmptySpaceItemModel -> ITimelineViewHolderFactory.END_EMPTY_SPACE_VIEW_TYPE
            is TimelineStartEmptySpaceItemModel -> ITimelineViewHolderFactory.START_EMPTY_SPACE_VIEW_TYPE
            is TimelineStartEmptySpaceWithCircularProgressItemModel ->
                ITimelineViewHolderFactory.START_EMPTY_SPACE_WITH_PROGRESS_VIEW_TYPE

            is TimelineStartAvailableSpaceItemModel -> ITimelineViewHolderFactory.START_AVAILABLE_SPACE_VIEW_TYPE
            is TimelineEndAvailableSpaceItemModel -> ITimelineViewHolderFactory.END_AVAILABLE_SPACE_VIEW_TYPE
            else -> throw IllegalStateException("Can't handle given view type id")
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode widened to Long, so an item whose hashCode changes gets a
        // new id, and two items with equal hashCodes share one.
        return currentList[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        // viewType is one of the constants returned by getItemViewType.
        return viewHolderFactory.createViewHolderForItem(parent = parent, viewType = viewType)
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        // These casts depend on getItemViewType and the factory pairing each holder class with its
        // model class. Any other holder is left as created.
        when (holder) {
            is TimelineFractionViewHolder -> holder.bind(
                model = getItem(position) as TimelineFractionSegmentModel,
                imageLoadErrorListener = imageLoadErrorListener
            )

            is TimelineSegmentViewHolder -> holder.bind(
                model = getItem(position) as TimelineSegmentItemModel,
                imageLoadErrorListener = imageLoadErrorListener
            )

            else -> Unit
        }
    }

    override fun onViewRecycled(holder: TimelineViewHolder) {
        // clear() runs on segment and fraction holders as they enter the recycled pool, before
        // they are bound to another item.
        super.onViewRecycled(holder)
        (holder as? TimelineSegmentViewHolder)?.clear()
        (holder as? TimelineFractionViewHolder)?.clear()
    }
}
