package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.TimelineRecyclerView
import io.evsavan.zalravio.monitor.presentation.model.SelectionSide
import io.evsavan.zalravio.timeline.presentation.models.HandleType
import io.evsavan.zalravio.timeline.presentation.models.SelectionBarsState
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineRecyclerAdapter
import kotlin.math.min
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TimelineController(
    private val scope: CoroutineScope,
    private val timelineModelsUpdateInProgress: MutableStateFlow<Boolean>,
    private val modelsUpdateRequested: (Time) -> Unit,
    private val minSelectionDurationMillis: Long,
    private val maxSelectionDurationMillis: Long,
) {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _selectionBarsState: MutableStateFlow<SelectionBarsState> =
        MutableStateFlow(SelectionBarsState())
    val selectionBarsState: StateFlow<SelectionBarsState> = _selectionBarsState

    private var onTimeChangeListener: ((Time) -> Unit)? = null
    private var isSelectionMode = false
    private val selectionStateFlow = MutableStateFlow<TimelineSelection?>(null)
    var selectionState = selectionStateFlow.asStateFlow()

    private var activeSelectionRecycler: TimelineRecyclerView? = null

    private var timeOnTimeline: Time = 0
    private var ignoreTimeUpdateOnScrollStop = false
    private var topIntervalIsMinute: Boolean = false
    private var timeToScrollToAfterUpdate: Time = 0

    data class RecyclerHolder(
        val key: Int,
        val recycler: TimelineRecyclerView?,
        val adapter: TimelineRecyclerAdapter?,
    )

    fun jumpToTime(time: Time) {
        val segmentsList = bottomRecyclerHolder.adapter?.currentList ?: return
        /**
         * When the target time is outside the loaded models, new models are requested around it
         * instead of scrolling. The target is kept in timeToScrollToAfterUpdate.
         */
        if (segmentsList.isEmpty() || time !in segmentModelsTimeRange(segmentsList)) {
            timelineModelsUpdateInProgress.value = true
            _isLoading.value = true
            // This flag is set before stopScroll, so it is already on when the scrolls are halted.
            ignoreTimeUpdateOnScrollStop = true
            bothRecyclerHolders.forEach { it.recycler?.stopScroll() }
            timeToScrollToAfterUpdate = time
            modelsUpdateRequested.invoke(time)
            onTimeChangeListener?.invoke(time)
        } else {
            scope.launch {
                getMostAccurateRecycler()?.let { it.jumpToTime(time) }
            }
        }
    }

    fun jumpToSelectedTime(handleSide: SelectionSide) {
        val time: Time =
            (if (handleSide == SelectionSide.Left) selectionStateFlow.value?.leftTime else selectionStateFlow.value?.rightTime)
                ?: return
        val segmentsList = bottomRecyclerHolder.adapter?.currentList ?: return

        if (time !in segmentModelsTimeRange(segmentsList)) {
            timelineModelsUpdateInProgress.value = true
            _isLoading.value = true
            ignoreTimeUpdateOnScrollStop = true
            bothRecyclerHolders.forEach { it.recycler?.stopScroll() }
            timeToScrollToAfterUpdate = time
            modelsUpdateRequested.invoke(time)
            onTimeChangeListener?.invoke(time)
        } else {
            scope.launch {
                getMostAccurateRecycler()?.let { it.jumpToTime(time) }
            }
        }
    }

    fun startSelection() {
        isSelectionMode = true
        if (selectionStateFlow.value == null) {
            val models = bottomRecyclerHolder.adapter?.currentList ?: return
            val lastSegment = models.lastOrNull { it is TimelineSegmentItemModel } ?: return
            val modelsEndTime = lastSegment.endTime
            // A timeOnTimeline of 0 or less counts as no position yet, so the selection is
            // anchored at the end of the loaded models.
            val startTime = if (timeOnTimeline <= 0) modelsEndTime else timeOnTimeline

            // The default selection is 4 minutes long and ends 2 minutes after the anchor, capped
            // at the models' end. For example, anchor 600000 and end 660000 give right 660000 and
            // left 420000.
            val rightTime =
                min(startTime + 2.minutes.inWholeMilliseconds, modelsEndTime)
            val leftTime = rightTime - 4.minutes.inWholeMilliseconds
            selectionStateFlow.value = TimelineSelection(
                leftTime = leftTime,
                rightTime = rightTime
            )
        }
        // With minute intervals on top, or with no bottom recycler, the selection is drawn on the
        // top timeline.
        val recycler =
            if (topIntervalIsMinute || bottomRecyclerHolder.recycler == null) topRecyclerHolder.recycler
            else bottomRecyclerHolder.recycler
        recycler?.let {
            initSelectionRecycler(it)
        }
    }

    private fun initSelectionRecycler(recycler: TimelineRecyclerView) {
        _selectionBarsState.value = selectionBarsState.value.copy(
            isTopTimeline = recycler.isTopRecycler()
        )
        activeSelectionRecycler = recycler
    }

    fun changeSelection(handleType: HandleType, newX: Int, movementDirection: Int) {
        val recycler =
            if (handleType.isTop()) topRecyclerHolder.recycler
            else bottomRecyclerHolder.recycler
        if (recycler == null) return

        val screenX = newX.toFloat()
        val newTime = recycler.getTimeAtScreenPoint(screenX, movementDirection) ?: return
        val view = recycler.findChildViewUnder(
            screenX,
            recycler.height / 2f
        )

        // The cache key comes from the segment under the vertical middle of the recycler at the
        // handle's x. It is null if no segment view is there.
        val key = view?.let {
            (recycler.getModelByView(it) as? TimelineSegmentItemModel)?.cacheKey
        }
        if (handleType.isLeft()) {
            // With no selection the bound falls back to Long.MAX_VALUE. copy on a null value keeps
            // it null, so nothing changes.
            val rightTime = selectionStateFlow.value?.rightTime ?: Long.MAX_VALUE
            val minLeft = rightTime - maxSelectionDurationMillis
            val maxLeft = rightTime - minSelectionDurationMillis
            // A handle move is only accepted if the selection length stays within min..max
            // duration. Otherwise the move is dropped, not clamped.
            if (newTime in minLeft..maxLeft) {
                selectionStateFlow.value = selectionStateFlow.value
                    ?.copy(leftTime = newTime, cacheKey = key)
            }
        } else {
            val leftTime = selectionStateFlow.value?.leftTime ?: 0
            val minRight = leftTime + minSelectionDurationMillis
            val maxRight = leftTime + maxSelectionDurationMillis
            if (newTime in minRight..maxRight) {
                selectionStateFlow.value = selectionStateFlow.value
                    ?.copy(rightTime = newTime, cacheKey = key)
            }
        }

    }

    fun setSelection(selectionSide: SelectionSide, time: Long) {
        val selection = selectionStateFlow.value ?: return
        selectionStateFlow.value = if (selectionSide == SelectionSide.Left) {
            val newRightTime =
                if (selection.rightTime < time) {
                    // If the left handle is set past the right one, the right edge is placed one
                    // minute after it.
                    time + 1.minutes.inWholeMilliseconds
                } else {
                    // This keeps the length within min..max by moving the opposite edge rather
                    // than rejecting the time.
                    if (selection.rightTime - time < minSelectionDurationMillis) time + minSelectionDurationMillis
                    else if (selection.rightTime > time + maxSelectionDurationMillis) time + maxSelectionDurationMillis
                    else selection.rightTime
                }
            selectionStateFlow.value?.copy(
                leftTime = time,
                rightTime = newRightTime
            )
        } else {
            val newLeftTime =
                if (selection.leftTime > time) {
                    // This mirrors the left side: a right handle set before the left one puts the
                    // left edge one minute earlier.
                    time - 1.minutes.inWholeMilliseconds
                } else {
                    if (time - selection.leftTime < minSelectionDurationMillis) time - minSelectionDurationMillis
                    else if (selection.leftTime < time - maxSelectionDurationMillis) time - maxSelectionDurationMillis
                    else selection.leftTime
                }
            selectionStateFlow.value?.copy(
                leftTime = newLeftTime,
                rightTime = time,
            )
        }
    }

    fun stopSelection() {
        isSelectionMode = false
        // Clearing the selection makes the next startSelection build a fresh default range.
        selectionStateFlow.value = null
        scope.launch {
            getMostAccurateRecycler()?.let { it.updateTimelineState() }
        }
    }

    fun RecyclerView.isTopRecycler(): Boolean {
        return this == topRecyclerHolder.recycler
    }

    private fun getMostAccurateRecycler(): TimelineRecyclerView? {
        // The bottom recycler is preferred whenever it exists, and the top one is the fallback.
        return if (bottomRecyclerHolder.recycler != null) bottomRecyclerHolder.recycler
        else topRecyclerHolder.recycler
    }

    private fun segmentModelsTimeRange(models: List<TimelineItemModel>): LongRange {
        // The range runs from the first model's endTime to the last model's startTime. first() and
        // last() throw on an empty list, which is why jumpToTime checks isEmpty first.
        return models.first().endTime..models.last().startTime
    }

    private fun RecyclerView.getTimeAtScreenPoint(
        pointX: Float,
        movementDirection: Int,
        retry: Int = 0
    ): Long? {
        // Shifts the probe point 10px in the movement direction and tries again, at most 10 times
        fun retry(): Long? =
            if (retry < 10) getTimeAtScreenPoint(pointX + movementDirection * 10, movementDirection, retry + 1)
            else null

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                if (pointX >= child.left && pointX <= child.right) {
                    val progress = (pointX - child.left) / child.width
                    val model = getModelByView(child)
                    // Interpolates linearly across the child, with the model's endTime at its left
                    // edge and startTime at its right. For example, left 100, width 200 and pointX
                    // 150 give progress 0.25; with endTime 10000 and startTime 6000 that yields
                    // 10000 + (-4000 * 0.25) = 9000.
                    return model.endTime + ((model.startTime - model.endTime) * progress).toLong()
                }
            }
        }
        // No child covers the point, for example in a gap between views, so the probe is shifted
        // and tried again. After 10 misses this returns null.
        return retry()
    }

}
