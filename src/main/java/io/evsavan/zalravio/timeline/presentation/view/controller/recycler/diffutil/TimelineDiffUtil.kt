/*
 * Tells RecyclerView's DiffUtil which timeline rows carry over between lists and which rows need
 * rebinding.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.diffutil

import androidx.recyclerview.widget.DiffUtil
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel

/**
 * Items are the same when they are of one class and equal by the models' own equality (times, or
 * the cache key for segments); a segment's content also counts its motions.
 */
class TimelineDiffUtil : DiffUtil.ItemCallback<TimelineItemModel>() {

    /**
     * With full equality as identity, a change to any field in equals shows as a removal plus an
     * insertion.
     */
    override fun areItemsTheSame(oldItem: TimelineItemModel, newItem: TimelineItemModel): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem == newItem

    /**
     * Asked only for pairs already judged the same; non-segment rows always count as unchanged, so
     * a diff never rebinds them.
     */
    override fun areContentsTheSame(oldItem: TimelineItemModel, newItem: TimelineItemModel): Boolean =
        if (oldItem is TimelineSegmentItemModel && newItem is TimelineSegmentItemModel) {
            oldItem.motions == newItem.motions
        } else {
            true
        }
}
