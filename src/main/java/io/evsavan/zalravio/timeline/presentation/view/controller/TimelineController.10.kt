package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.TimelineRecyclerView
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.date.toHMSString
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.timeline.presentation.models.SelectionPointersState
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineEndAvailableSpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineStartAvailableSpaceItemModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineLinearLayoutManager
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineRecyclerAdapter
import java.util.NavigableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.LongRange

class TimelineController(
    private val modelsUpdateRequested: (selectionReference: Long) -> Unit,
) {

    private companion object {
        val NO_DATA_RANGE: LongRange = LongRange.EMPTY

        const val POINTER_WIDTH_DP = 74
        const val POINT_WIDTH_DP = 35
        const val START_X_DP = 15
        const val END_X_DP = 85
    }

    private lateinit var scope: CoroutineScope
    private lateinit var _pointersState: MutableStateFlow<SelectionPointersState?>
    private lateinit var _isLiveVisible: MutableStateFlow<Boolean>
    private lateinit var timelineModelsUpdateInProgress: MutableStateFlow<Boolean>
    private var timeOnTimeline: Long = 0L
    /**
     * -1 marks that the top recycler has no live item.
     */
    internal var topRecyclerLiveItemIndex: Int = -1

    private fun RecyclerView.getTimeAtScreenPoint(
        x: Float,
        movementDirection: Int,
        retry: Int,
    ): Long? {
        // Hit-testing at half the height means only the horizontal position decides the item. When
        // no child sits under x, such as in a gap, the lookup falls through to the retry helper.
        findChildViewUnder(x, (height / 2).toFloat())?.let { underView ->
            return when (val itemModel = getModelByView(underView)) {
                is TimelineSegmentItemModel -> {
                    // The time is interpolated linearly inside the segment. With left 100, width
                    // 200 and x 150, progress is 0.25, so a segment from 0 to 60000 gives 15000.
                    val localX = x - underView.left
                    val progress = localX / underView.width

                    (progress * (itemModel.endTime - itemModel.startTime)).toLong() + itemModel.startTime
                }

                is TimelineDividerItemModel -> if (movementDirection > 0)
                    // A divider has no time span of its own, so it resolves to the edge the
                    // movement is heading towards: endTime when moving forward, startTime
                    // otherwise.
                    itemModel.endTime
                else
                    itemModel.startTime

                else -> {
                    // Any other model type, such as the available-space items, gives no time here,
                    // so the retry helper decides the result.
                    getTimeAtScreenPointRetry(retry, this@TimelineController, this, x, movementDirection)
                }
            }
        } ?: run {
            return getTimeAtScreenPointRetry(retry, this@TimelineController, this, x, movementDirection)
        }
    }

    private fun updateSelectionPointers(
        leftOriginalX: Int,
        rightOriginalX: Int,
        leftTimeMillis: Long,
        rightTimeMillis: Long,
        visibleViewWidth: Int,
    ) {
        val maxX = visibleViewWidth - END_X_DP.dpToPx

        val allowedLeftXRange = START_X_DP.dpToPx..(maxX - POINTER_WIDTH_DP.dpToPx)
        val allowedRightXRange = (allowedLeftXRange.start + POINTER_WIDTH_DP.dpToPx)..maxX

        var calculatedLeftX =
            min(
                max(allowedLeftXRange.start, leftOriginalX - POINT_WIDTH_DP.dpToPx),
                allowedLeftXRange.endInclusive,
            )
        var calculatedRightX =
            min(
                max(allowedRightXRange.start, rightOriginalX - POINT_WIDTH_DP.dpToPx),
                allowedRightXRange.endInclusive,
            )

        // Overlapping pointers are pushed apart by the same amount on each side
        val minimumRightX = POINTER_WIDTH_DP.dpToPx + calculatedLeftX
        // If the left pointer was clamped so that the right one falls within one pointer width of
        // it, both move half the shortfall. With minimumRightX 300 and right 280, the adjustment
        // is 10, so left moves −10 and right +10, leaving exactly one pointer width between them.
        if (calculatedRightX < minimumRightX) {
            val adjustment = abs(calculatedRightX - minimumRightX) / 2f
            calculatedLeftX -= adjustment
            calculatedRightX += adjustment
        }

        val startTime = leftTimeMillis.toHMSString()
        val endTime = rightTimeMillis.toHMSString()

        // These flags are computed after the push-apart step, so a pointer that was moved apart no
        // longer counts as being at its edge or original spot.
        val isLeftAtMinEdge = calculatedLeftX == allowedLeftXRange.start
        // Despite its name, this flag is true when the left pointer kept its unclamped position,
        // and it feeds isLeftPointerAtOriginalPosition.
        val isLeftAtMaxEdge = calculatedLeftX == leftOriginalX - POINT_WIDTH_DP.dpToPx
        val isRightAtMaxEdge = calculatedRightX == allowedRightXRange.endInclusive
        // Likewise, this flag is true when the right pointer kept its unclamped position.
        val isRightAtMinEdge = calculatedRightX == rightOriginalX - POINT_WIDTH_DP.dpToPx

        _pointersState.value =
            SelectionPointersState(
                leftXPx = calculatedLeftX.toInt(),
                rightXPx = calculatedRightX.toInt(),
                startTime = startTime,
                endTime = endTime,
                isLeftPointerAtEdge = isLeftAtMinEdge,
                isRightPointerAtEdge = isRightAtMaxEdge,
                isLeftPointerAtOriginalPosition = isLeftAtMaxEdge,
                isRightPointerAtOriginalPosition = isRightAtMinEdge,
            )
    }

    private fun checkLiveVisibility() {
        scope.launch {
            // The visible range is read 200 ms after the scroll callback that triggered the check,
            // not at the moment of the event.
            delay(200)
            val currentRecycler = getTopRecyclerHolder().recycler ?: return@launch

            val lastVisibleItem =
                (currentRecycler.layoutManager as TimelineLinearLayoutManager)
                    .findLastVisibleItemPosition()
            val item = topRecyclerLiveItemIndex
            // An index of -1 never falls in the range, so an absent live item always reports as
            // not visible.
            _isLiveVisible.value = item in 0..lastVisibleItem
        }
    }

    private fun logTimeline(message: Any?) {
        logE("TimeLineController", message.toString())
    }

    inner class RecyclerHolder(
        var recycler: TimelineRecyclerView? = null,
        var adapter: TimelineRecyclerAdapter? = null,
        var scrollListener: OnScrollListener? = null,
        var modelPositionMap: NavigableMap<Long, TimelineItemModel.Position>? = null,
        private val isTopRecycler: Boolean,
    ) {
        fun isTopRecycler() = isTopRecycler

        /**
         * The recycler's adapter and scroll listener are released before the references are
         * dropped, so the view stops calling back into this holder.
         */
        fun detachRecycler() {
            recycler?.let {
                it.adapter = null
                it.detachOnScrollListener()
            }
            recycler = null
            adapter = null
        }
    }

    @Suppress("CognitiveComplexMethod", "ComplexRedundantLet")
    inner class OnScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                newState == RecyclerView.SCROLL_STATE_SETTLING
            ) {
                // Once a drag or fling starts on one recycler, any motion of the other is halted,
                // so only one list drives the scroll at a time.
                recyclerView.otherRecycler()?.stopScroll()
            }

            scope.launch(Dispatchers.Main) {
                onScrollStateChangedRoutine(
                    controller = this@TimelineController,
                    recyclerView = recyclerView,
                    newState = newState,
                )
            }
        }

        override fun onScrolled(currentRecycler: RecyclerView, dx: Int, dy: Int) {
            checkLiveVisibility()

            scope.launch {
                onScrolledRoutine(
                    controller = this@TimelineController,
                    currentRecycler = currentRecycler,
                    scrollListener = this@OnScrollListener,
                )
            }

            // Only scrolling of the non-top recycler updates the selection.
            if (!currentRecycler.isTopRecycler()) updateSelection()

            currentRecycler.otherRecyclerHolder().let { holder ->
                holder.recycler?.let {
                    holder.scrollListener?.let { scrollListener ->
                        scope.launch {
                            onScrolledHolderRoutine(
                                controller = this@TimelineController,
                                currentRecycler = currentRecycler,
                                currentListener = scrollListener,
                            )
                        }
                    } ?: return
                } ?: run {
                    scope.launch {
                        onScrolledFallbackRoutine(this@TimelineController, currentRecycler)
                    }
                }
            }
        }

        fun catchListEdges(recycler: RecyclerView) {
            // While a model update is pending, edge hits are ignored so that the request is not
            // sent repeatedly.
            if (!timelineModelsUpdateInProgress.value) {
                val lastVisibleItem =
                    (recycler.layoutManager as TimelineLinearLayoutManager)
                        .findLastVisibleItemPosition()
                val firstVisibleItem =
                    (recycler.layoutManager as TimelineLinearLayoutManager)
                        .findFirstVisibleItemPosition()
                val currentTimelinePoint = timeOnTimeline

                if (firstVisibleItem == 0) {
                    val firstItem =
                        recycler.currentRecyclerHolder().adapter?.currentList?.firstOrNull()

                    if (firstItem is TimelineStartAvailableSpaceItemModel) {
                        // A zero timeline point is never sent as a selection reference.
                        if (currentTimelinePoint > 0L) {
                            // The flag is set and both lists are stopped before the request, so
                            // further scroll events cannot re-enter this path until the update
                            // finishes.
                            timelineModelsUpdateInProgress.value = true
                            getBothRecyclerHolders().forEach { holder ->
                                holder.recycler?.stopScroll()
                            }

                            modelsUpdateRequested.invoke(currentTimelinePoint)
                        }
                    }
                } else if (lastVisibleItem == recycler.adapter?.itemCount?.minus(1)) {
                    val lastItem = recycler.currentRecyclerHolder().adapter?.currentList?.lastOrNull()

                    if (lastItem is TimelineEndAvailableSpaceItemModel) {
                        if (currentTimelinePoint > 0L) {
                            timelineModelsUpdateInProgress.value = true
                            getBothRecyclerHolders().forEach { holder ->
                                holder.recycler?.stopScroll()
                            }

                            modelsUpdateRequested.invoke(currentTimelinePoint)
                        }
                    }
                }
            }
        }
    }
}
