package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.timeline.domain.motionmap.MotionMap
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineRecyclerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class TimelineController {

    private lateinit var motionMap: MotionMap

    internal suspend fun RecyclerView.scrollToNearestMotion(findType: MotionMap.FindType) {
        val centerView = getViewInCenter() ?: return
        val centerModel = getModelByView(centerView) ?: return
        var centerSegment: TimelineSegmentItemModel? = null

        val scrollToTime = if (centerModel is TimelineSegmentItemModel) {
            centerSegment = (centerModel as TimelineSegmentItemModel)
            getTimeByOffset(centerView, centerSegment)
        } else {
            val adapter = this.adapter as? TimelineRecyclerAdapter ?: return

            // a non-segment item is resolved through the segment that follows it
            adapter.currentList?.let { dataList ->
                val index = dataList.indexOf(centerModel)
                var segment = dataList[index + 1] as? TimelineSegmentItemModel ?: return
                segment.endTime
            }
        } ?: return

        // Only a segment under the center can report a motion at that time; a divider or live item
        // always counts as no motion.
        val isMotion = (centerSegment as? TimelineSegmentItemModel)?.motions?.any {
            it.start <= scrollToTime && it.end >= scrollToTime
        } == true

        // Inside a motion, jump to the edge of that same motion in the search direction; otherwise
        // jump to the near edge of the nearest motion on that side.
        if (findType == MotionMap.FindType.LEFT) {
            if (isMotion) {
                motionMap.findMotionSegmentByTime(scrollToTime)?.let { motion ->
                    forceJumpToTime(motion.timeStart)
                }
            } else {
                motionMap.findNearestMotion(scrollToTime, findType)?.let { motion ->
                    forceJumpToTime(motion.timeEnd)
                }
            }
        } else {
            if (isMotion) {
                motionMap.findMotionSegmentByTime(scrollToTime)?.let { motion ->
                    forceJumpToTime(motion.timeEnd)
                }
            } else {
                motionMap.findNearestMotion(scrollToTime, findType)?.let { motion ->
                    forceJumpToTime(motion.timeStart)
                }
            }
        }
    }

    internal suspend fun RecyclerView.syncOtherRecycler() {
        val centerView = getViewInCenter() ?: return
        val targetModel = getModelByView(centerView) ?: return
        val otherRecycler = otherRecyclerHolder()
        val otherRecyclerView = this.otherRecycler()
        val otherList = otherRecycler.adapter?.currentList ?: return
        val otherModelPositionMap = otherRecycler.modelPositionMap ?: return
        val otherCenterView = (otherRecyclerView ?: return).getViewInCenter() ?: return
        val otherCenterModel = otherRecyclerView.getModelByView(otherCenterView) ?: return
        val prevPositionData = otherCenterModel.position
        val positionData = getItemListPositionForSync(
            centerView,
            targetModel,
            otherList,
            otherModelPositionMap,
            otherCenterModel
        )

        // Without a position for either center model no offset can be computed, so the mismatch is
        // logged and nothing scrolls.
        if (prevPositionData == null || positionData == null) {
            logTimeline(
                "old position pair ${prevPositionData}, old model $otherCenterModel, " +
                        "new position pair $positionData, new model $targetModel"
            )

            return
        }

        // The offset difference applies only when the match lands on a different item; within the
        // same item the in-item offset alone moves it.
        val adapterDelta = if (prevPositionData.index != positionData.index) {
            positionData.offset - prevPositionData.offset
        } else {
            0f
        }

        val viewEnd = width
        val prevViewCenter = otherCenterView.right - (viewEnd / 2)
        var jumpOffsetNew = 0f
        var jumpNewModel: TimelineItemModel? = null

        when (targetModel) {
            // new is divider or live item
            is TimelineDividerItemModel,
            is TimelineLiveItemModel -> {
                // Divider and live items are aligned by their right edge relative to the view
                // center.
                jumpOffsetNew = centerView.right - (viewEnd / 2).toFloat()
            }

            // new is segment item
            is TimelineSegmentItemModel -> {
                val time = getTimeByOffset(centerView, targetModel)

                jumpNewModel = otherList[positionData.index]

                jumpOffsetNew = when (jumpNewModel) {
                    is TimelineSegmentItemModel -> getSegmentEndOffset(jumpNewModel, time)
                    else -> {
                        logTimeline("zero jump offset new model $targetModel target model $jumpNewModel")
                        0f
                    }
                }
            }
        }

        // Scroll distance that brings the other list's matching point under its center: distance
        // from its current center item's right edge to the center, plus the shift between the old
        // and new item offsets, minus the offset inside the new item. For example, right edge 700
        // in a 1000-wide view gives 200; with adapterDelta 50 and jumpOffsetNew 120 it scrolls by
        // 130.
        val scrollTargetOffset = (prevViewCenter + adapterDelta - jumpOffsetNew).roundToInt()

        // Scroll listeners are removed before the programmatic scroll so that this scroll does not
        // trigger a sync back into this list.
        otherRecyclerView.clearOnScrollListeners()
        otherRecyclerView.setScrollState(RecyclerView.SCROLL_STATE_DRAGGING)

        // The scroll itself runs on the main thread because this function is suspending and may be
        // called from another dispatcher.
        withContext(Dispatchers.Main) {
            otherRecyclerView.scrollBy(scrollTargetOffset, 0)
        }

        otherRecyclerView.setScrollState(RecyclerView.SCROLL_STATE_IDLE)

        // The other list's state is updated only when a segment was matched and it is not the top
        // list; otherwise this list's own state is updated.
        if (jumpNewModel != null && otherRecyclerView.isTopRecycler() == false) {
            otherRecyclerView.updateTimelineState(
                targetView = centerView,
                targetModel = jumpNewModel,
                targetTime = null
            )
        } else {
            updateTimelineState(
                targetView = centerView,
                targetModel = targetModel
            )
        }
    }

}
