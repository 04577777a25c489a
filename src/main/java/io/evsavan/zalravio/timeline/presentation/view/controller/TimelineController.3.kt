package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import io.evsavan.common.log.logde
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.motionmap.MotionMap
import io.evsavan.zalravio.timeline.presentation.models.SelectionBarsState
import io.evsavan.zalravio.timeline.presentation.models.TimelineInitMode
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineController {

    //config
    private lateinit var initMode: TimelineInitMode
    private lateinit var debugTraceId: String
    private lateinit var scope: CoroutineScope
    private lateinit var motionMap: MotionMap
    private lateinit var selectionStateFlow: MutableStateFlow<TimelineSelection?>
    private lateinit var timelineModelsUpdateInProgress: MutableStateFlow<Boolean>
    private lateinit var _selectionBarsState: MutableStateFlow<SelectionBarsState>

    //state flows
    private lateinit var selectionBarsState: StateFlow<SelectionBarsState>
    private var onSelectionStateChangedListener: ((TimelineSelection?) -> Unit)? = null

    //state
    private var ignoreTimeUpdateOnScrollStop: Boolean = false
    private lateinit var updateStepsCounter: AtomicInteger
    private var isSelectionMode = false
    private var timeToScrollToAfterUpdate: Long = -1
    private var initialModeHandled: Boolean = false
    private var topIntervalIsMinute: Boolean = false
    private var recyclerWidthListener: Job? = null

    private fun listenBottomRecyclerWidth(paneWidthStateFlow: StateFlow<Float>) {
        // Any earlier width listener is cancelled so only one loop runs at a time.
        recyclerWidthListener?.cancel()
        recyclerWidthListener = scope.launch {
            listenBottomRecyclerWidthLoop(paneWidthStateFlow)
        }
    }

    fun detachBottomRecycler() {
        bottomRecyclerHolder.detachRecycler()
    }

    fun updateModels(payloads: Pair<TimelineModelsPayload, TimelineModelsPayload>) {
        scope.launch(Dispatchers.Main) {
            launch(Dispatchers.IO) {
                updateModelsInBackground(payloads)
            }

            // Reset on Main before the list submits below, so the step count for this update
            // starts from zero.
            updateStepsCounter.getAndSet(0)

            withContext(Dispatchers.Default) {
                updateModelsOnDefault()
            }

            // Top and bottom recyclers get separate payloads: first goes to the top recycler,
            // second to the bottom one.
            bothRecyclerHolders.forEach { holder ->
                holder.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
                val payload = if (holder.isTopRecycler()) payloads.first else payloads.second
                holder.modelPositionMap = payload.timeToPositionMap
                // The commit callback runs after the adapter has applied the new list, so
                // follow-up work sees the new positions.
                holder.adapter?.submitList(payload.models) {
                    scope.launch(Dispatchers.Main) {
                        updateModelsOnMain(
                            current = holder,
                            payloads = payloads,
                            topRecyclerHolder = holder,
                        )
                    }
                }
            }
            motionMap.updateArchive(payloads.first.models)
            // The interval of the first segment in the top payload decides the minute flag; with
            // no segments the flag keeps its previous value.
            payloads.first.models.firstNotNullOfOrNull { it as? TimelineSegmentItemModel }
                ?.let { topIntervalIsMinute = it.cacheKey.interval == TileInterval.ONE_MIN }
        }
    }

    internal suspend fun jumpAfterUpdateIfNeeded(availableModels: List<TimelineItemModel>) {
        // The first call after models arrive handles the configured init mode instead of a pending
        // jump, and later calls never do so again.
        if (!initialModeHandled) {
            handleInitialMode(availableModels)
            return
        }
        if (timelineModelsUpdateInProgress.value) {
            // -1 is the "nothing pending" marker, so any value above 1 counts as a pending target;
            // Long.MAX_VALUE is kept as is, while other times are capped at the current wall-clock
            // time so the jump never goes into the future.
            if (timeToScrollToAfterUpdate > 1) {
                val desiredTime =
                    if (timeToScrollToAfterUpdate == Long.MAX_VALUE) Long.MAX_VALUE else minOf(
                        timeToScrollToAfterUpdate, System.currentTimeMillis()
                    )
                jumpToAfterDelay(desiredTime)
                // The target is cleared after one jump so later updates do not jump again.
                timeToScrollToAfterUpdate = -1L
                ignoreTimeUpdateOnScrollStop = false
            }
        }
    }

    private suspend fun handleInitialMode(availableModels: List<TimelineItemModel>) {
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_handleInitialMode initMode=$initMode")
        }
        when (val mode = initMode) {
            is TimelineInitMode.Archive -> handleInitialTime(availableModels, mode.time)
            TimelineInitMode.Live -> jumpToLive("initialLiveModelsLoaded")
            is TimelineInitMode.Selection -> handleInitialSelection(mode.startTime, mode.endTime)
        }
        // Set only after the mode handler returns, so if that suspend call is cancelled the next
        // call tries the initial mode again.
        initialModeHandled = true
    }

    private suspend fun handleInitialSelection(startTime: Long, endTime: Long) {
        selectionStateFlow.value = TimelineSelection(startTime, endTime)
        // The selection is published first, and the jump waits 300 ms after it.
        delay(300)
        jumpToTime(startTime)
    }

    private suspend fun handleInitialTime(availableModels: List<TimelineItemModel>, initialTimestamp: Long) {
        val modelsRange = segmentModelsTimeRange(availableModels)
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_handleInitialTime initialTimestamp=$initialTimestamp modelsRange=$modelsRange")
        }
        // A range with no segments is empty, so this check fails and falls through; a timestamp
        // inside the first-to-last segment span jumps even if it lands in a gap between segments.
        val canJumpToInitialTime = initialTimestamp in modelsRange.first..modelsRange.last
        if (canJumpToInitialTime) {
            jumpToAfterDelay(initialTimestamp)
            return
        }

        // Too-early timestamps snap forward to the first segment; timestamps after the last
        // segment, or any timestamp when there are no segments, fall back to live.
        if (modelsRange != NO_DATA_RANGE && initialTimestamp < modelsRange.first) {
            if (MonitorInitDebugLogger.enabled) {
                logde("MonInit traceId=$debugTraceId stage=timelineController_handleInitialTime_snapForward initialTimestamp=$initialTimestamp modelsRange=$modelsRange")
            }
            jumpToAfterDelay(modelsRange.first)
            return
        }

        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_handleInitialTime_fallbackToLive initialTimestamp=$initialTimestamp modelsRange=$modelsRange")
        }
        jumpToLive("initialTimestampOutOfRange")
    }

    internal fun updateSelection() {
        val currentSelection = selectionStateFlow.value
        // Bars are positioned only while selection mode is on and a selection exists.
        if (currentSelection == null || !isSelectionMode) return

        val mainRecycler = topRecyclerHolder.recycler
        val bottomRecycler = bottomRecyclerHolder.recycler

        // Either recycler may be detached, in which case nothing is updated.
        if (mainRecycler == null || bottomRecycler == null) return

        // Offsets are measured from the top recycler's centre, and the bottom bars use the same
        // centre, so both recyclers are assumed to share that centre line.
        val selectionCenterX = mainRecycler.width / 2

        fun getOffsetForTime(recycler: RecyclerView, time: Long): Int {
            return recycler.getScrollOffsetForTime(time)
        }

        val topSelectionState = selectionBarsState.value.copy(
            leftBarOffset = selectionCenterX + getOffsetForTime(mainRecycler, currentSelection.leftTime),
            rightBarOffset = selectionCenterX + getOffsetForTime(mainRecycler, currentSelection.rightTime),
            bottomLeftOffset = selectionCenterX + getOffsetForTime(bottomRecycler, currentSelection.leftTime),
            bottomRightOffset = selectionCenterX + getOffsetForTime(bottomRecycler, currentSelection.rightTime),
        )
        _selectionBarsState.value = topSelectionState

        updateSelectionPointers(
            leftX = topSelectionState.bottomLeftOffset,
            rightX = topSelectionState.bottomRightOffset,
            leftTime = currentSelection.leftTime,
            rightTime = currentSelection.rightTime,
            maxX = mainRecycler.width,
        )

        // Notify about selection state change
        onSelectionStateChangedListener?.invoke(currentSelection)
    }

    /**
     * True while the recycler has not been laid out yet or a layout is pending or running, when
     * its positions are not final.
     */
    internal fun RecyclerView.isInLayoutProcess() =
        !isLaidOut || isLayoutRequested || isComputingLayout

    private companion object {
        val NO_DATA_RANGE = LongRange.EMPTY
    }

    private fun segmentModelsTimeRange(models: List<TimelineItemModel>): LongRange {
        // Index -1 means the list has no segment models.
        val firstSegmentIndex = models.indexOfFirst { it is TimelineSegmentItemModel }
        if (firstSegmentIndex == -1) return NO_DATA_RANGE

        val startTime = models[firstSegmentIndex].startTime
        val lastSegment = models.last { it is TimelineSegmentItemModel }
        val endTime = lastSegment.endTime

        // Runs from the first segment's start to the last segment's end, including any gaps
        // between segments.
        return LongRange(startTime, endTime)
    }

}
