/*
 * Creates the view holders for one timeline strip. Each integer view type maps to a creator
 * function, and that function inflates a top or bottom layout depending on the strip's
 * TimelineType. Every holder receives the same lifecycle owner and the shared
 * fullHeightFractionStateFlow, so all rows observe one height value. Empty-space holders also get
 * the pane width, and the live holder also gets the live state. The factory keeps no mutable
 * state, so each call builds a fresh, unattached view and holder.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.timeline.presentation.models.LiveState
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineDividerViewHolder
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineEmptySpaceViewHolder
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineFractionViewHolder
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineLiveViewHolder
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineSegmentViewHolder
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder.TimelineViewHolder
import kotlinx.coroutines.flow.StateFlow

/**
 * The constructor arguments are held for the factory's lifetime and passed by reference into every
 * holder it creates, so all rows share the same flows.
 */
class TimelineViewHolderFactory(
    private val timeLineType: TimelineType, 
    private val lifecycleOwner: LifecycleOwner,
    private val fullHeightFractionStateFlow: StateFlow<Float>,
    private val paneWidthStateFlow: StateFlow<Float>,
    private val liveStateFlow: StateFlow<LiveState>
) : ITimelineViewHolderFactory {

    // View type -> view holder creator
    private val factoryMap: HashMap<Int, (ViewGroup) -> TimelineViewHolder> = hashMapOf(
        0 to this::createDividerViewHolder,
        1 to this::createSegmentViewHolder,
        2 to this::createLiveViewHolder,
        3 to this::createFractionViewHolder,
        4 to this::createStartEmptySpaceViewHolder,
        8 to this::createStartEmptySpaceWithCircularProgressViewHolder,
        5 to this::createEndEmptySpaceViewHolder,
        6 to this::createStartAvailableSpaceViewHolder,
        7 to this::createEndAvailableSpaceViewHolder,
    )

    /**
     * A view type with no entry in factoryMap makes requireNotNull throw IllegalArgumentException
     * before any inflation; only 0 through 8 are registered. For example, 9 or -1 fails, while 8
     * builds the empty-space holder with circular progress.
     */
    override fun createViewHolderForItem(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        return requireNotNull(factoryMap[viewType])(parent)
    }

    /**
     * The divider inflates the same layout for both strip types. It is the only holder that is
     * handed timeLineType itself, so any upper or lower difference is decided inside the holder.
     */
    private fun createDividerViewHolder(parent: ViewGroup): TimelineDividerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_time_line_divider_holder, parent, false)
        return TimelineDividerViewHolder(view, timeLineType, lifecycleOwner, fullHeightFractionStateFlow)
    }

    /**
     * View type 4. The start and end empty-space variants use the same layouts and differ only in
     * the boolean passed to the holder: false here, true for the end variant.
     */
    private fun createStartEmptySpaceViewHolder(parent: ViewGroup): TimelineEmptySpaceViewHolder {
        val itemTimeLineTopHolder = when (timeLineType) {
            TimelineType.UPPER -> R.layout.item_time_line_top_holder
            TimelineType.LOWER -> R.layout.item_time_line_bottom_holder
        }
        // Passing attachToRoot = false lets the parent's layout params apply to the root without
        // adding the view to the parent, because the recycler attaches holder views itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(itemTimeLineTopHolder, parent, false)
        return TimelineEmptySpaceViewHolder(view, false, lifecycleOwner, fullHeightFractionStateFlow, paneWidthStateFlow)
    }

    /**
     * View type 8 is handled like the start empty space (flag false), but it uses the layout
     * variants that contain a circular progress view.
     */
    private fun createStartEmptySpaceWithCircularProgressViewHolder(parent: ViewGroup): TimelineEmptySpaceViewHolder {
        val itemTimeLineTopHolderWithCircularProgress = when (timeLineType) {
            TimelineType.UPPER -> R.layout.item_time_line_top_holder_with_circular_progress
            TimelineType.LOWER -> R.layout.item_time_line_bottom_holder_with_circular_progress
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(itemTimeLineTopHolderWithCircularProgress, parent, false)
        return TimelineEmptySpaceViewHolder(view, false, lifecycleOwner, fullHeightFractionStateFlow, paneWidthStateFlow)
    }

    /**
     * View type 5 uses the same layout as type 4, but passes true as the holder's boolean
     * argument.
     */
    private fun createEndEmptySpaceViewHolder(parent: ViewGroup): TimelineEmptySpaceViewHolder {
        val itemTimeLineTopHolder = when (timeLineType) {
            TimelineType.UPPER -> R.layout.item_time_line_top_holder
            TimelineType.LOWER -> R.layout.item_time_line_bottom_holder
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(itemTimeLineTopHolder, parent, false)
        return TimelineEmptySpaceViewHolder(view, true, lifecycleOwner, fullHeightFractionStateFlow, paneWidthStateFlow)
    }

    /**
     * View type 6 uses the available-space layouts with flag false. View type 7, below, uses the
     * same layouts with flag true.
     */
    private fun createStartAvailableSpaceViewHolder(parent: ViewGroup): TimelineEmptySpaceViewHolder {
        val itemTimeLineTopAvailableHolder = when (timeLineType) {
            TimelineType.UPPER -> R.layout.item_time_line_top_available_holder
            TimelineType.LOWER -> R.layout.item_time_line_bottom_available_holder
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(itemTimeLineTopAvailableHolder, parent, false)
        return TimelineEmptySpaceViewHolder(view, false, lifecycleOwner, fullHeightFractionStateFlow, paneWidthStateFlow)
    }

    private fun createEndAvailableSpaceViewHolder(parent: ViewGroup): TimelineEmptySpaceViewHolder {
        val itemTimeLineTopAvailableHolder = when (timeLineType) {
            TimelineType.UPPER -> R.layout.item_time_line_top_available_holder
            TimelineType.LOWER -> R.layout.item_time_line_bottom_available_holder
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(itemTimeLineTopAvailableHolder, parent, false)
        return TimelineEmptySpaceViewHolder(view, true, lifecycleOwner, fullHeightFractionStateFlow, paneWidthStateFlow)
    }

    /**
     * The segment (type 1) and fraction (type 3) holders inflate the identical image layout. Only
     * the holder class that binds it differs.
     */
    private fun createSegmentViewHolder(parent: ViewGroup): TimelineSegmentViewHolder {
        val itemTimeLineTopImageHolder = when (timeLineType) {
            TimelineType.UPPER -> R.layout.item_time_line_top_image_holder
            TimelineType.LOWER -> R.layout.item_time_line_bottom_image_holder
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(itemTimeLineTopImageHolder, parent, false)
        return TimelineSegmentViewHolder(view, lifecycleOwner, fullHeightFractionStateFlow)
    }

    private fun createFractionViewHolder(parent: ViewGroup): TimelineFractionViewHolder {
        val itemTimeLineTopImageHolder = when (timeLineType) {
            TimelineType.UPPER -> R.layout.item_time_line_top_image_holder
            TimelineType.LOWER -> R.layout.item_time_line_bottom_image_holder
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(itemTimeLineTopImageHolder, parent, false)
        return TimelineFractionViewHolder(view, lifecycleOwner, fullHeightFractionStateFlow)
    }

    /**
     * View type 2 is the only holder given liveStateFlow in addition to the height fraction.
     */
    private fun createLiveViewHolder(parent: ViewGroup): TimelineLiveViewHolder {
        val itemTimeLineTopLiveHolder = when (timeLineType) {
            TimelineType.UPPER -> R.layout.item_time_line_top_live_holder
            TimelineType.LOWER -> R.layout.item_time_line_bottom_live_holder
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(itemTimeLineTopLiveHolder, parent, false)
        return TimelineLiveViewHolder(view, lifecycleOwner, fullHeightFractionStateFlow, liveStateFlow)
    }

    /**
     * Selects which layout family every creator inflates: UPPER picks the top layouts, LOWER picks
     * the bottom ones. Adding a constant forces each `when` over it to handle the new case.
     */
    enum class TimelineType {
        UPPER, LOWER
    }
}
