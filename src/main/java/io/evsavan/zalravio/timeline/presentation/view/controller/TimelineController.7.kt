package io.evsavan.zalravio.timeline.presentation.view.controller

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.common.log.logde
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.NavigableMap

class TimelineController(
    context: Context,
    timelineConfiguration: TimelineConfiguration,
    private val config: TimelineInitializationConfig,
    private val debugTraceId: String,
    lifecycleScope: CoroutineScope? = null,
    private val userScrollingStateChanged: (UserScrollingState) -> Unit,
) {
    private val _isLoading = MutableStateFlow(false)
    private var onTimeChangeListener: ((Long) -> Unit)? = null

    private var segmentWidth: Float = 0f
    private var liveWidth: Float = 0f

    /**
     * Without a lifecycle scope, a MainScope is created that nothing here cancels.
     */
    private val scope = lifecycleScope ?: MainScope()

    private val timelineModelsUpdateInProgress = MutableStateFlow(false)

    private lateinit var scrollingState: UserScrollingState

    private fun getItemListPositionForSync(
        syncedRecyclerView: RecyclerView,
        syncedView: View,
        syncedModel: TimelineItemModel,
        targetList: List<TimelineItemModel>,
        targetModelPositionMap: NavigableMap<Long, TimelineItemModel.Position>,
        newTargetModel: TimelineItemModel
    ): TimelineItemModel.Position? {
        return when (syncedModel) {
            is TimelineSegmentItemModel -> {
                val offset = syncedRecyclerView.getTimeByOffset(syncedView, syncedModel) // time at the view's offset
                // The end is excluded here, but the neighbor checks below include it, so a
                // boundary time can match either item.
                if (offset in newTargetModel.startTime until newTargetModel.endTime) {
                    newTargetModel.position
                } else {
                    // An index of -1 marks an unplaced model, so neighbor lookups are skipped.
                    newTargetModel.position?.let { recentPosition ->
                        if (recentPosition.index == -1) return@let
                        // check previous item
                        targetList.getOrNull(recentPosition.index - 1)?.let {
                            if (offset in it.startTime..it.endTime) return@getItemListPositionForSync it.position
                        }

                        // check next item
                        targetList.getOrNull(recentPosition.index + 1)?.let {
                            if (offset in it.startTime..it.endTime) return@getItemListPositionForSync it.position
                        }
                    }
                    // The tile interval is taken from the first segment, which assumes all
                    // segments in the list share one interval. With no segment the lookup returns
                    // null.
                    val first = targetList.firstOrNull { it is TimelineSegmentItemModel } as TimelineSegmentItemModel?
                    val tileInterval = first?.cacheKey?.interval
                    if (tileInterval != null) {
                        getItemPositionByTime(
                            offset,
                            targetModelPositionMap,
                            targetList,
                            tileInterval
                        )
                    } else null
                }
            }
            is TimelineDividerItemModel -> targetModelPositionMap[syncedModel.startTime]
            is TimelineLiveItemModel -> targetModelPositionMap[syncedModel.startTime]
            else -> null
        }
    }

    private fun RecyclerView.getScrollOffsetForTime(
        newTargetTime: Long
    ): Int {
        val currentCenterView = findChildViewUnder(
            (width / 2).toFloat(),
            (height / 2).toFloat()
        ) ?: return 0

        val currentCenterModel = getModelByView(currentCenterView) ?: return 0
        val currentCenterRecyclerHolder = currentRecyclerHolder()
        val targetList = currentCenterRecyclerHolder.adapter?.currentList ?: return 0
        val targetModelPositionMap = currentCenterRecyclerHolder.modelPositionMap ?: return 0
        val firstSegment = targetList.firstOrNull { it is TimelineSegmentItemModel } as TimelineSegmentItemModel? ?: return 0
        val cacheKey = firstSegment.cacheKey ?: return 0
        val tileInterval = cacheKey.interval ?: return 0

        val currentCenterItemPosition = targetModelPositionMap[currentCenterModel.startTime]
            ?: currentCenterModel.position
            ?: return 0

        // Long.MAX_VALUE asks for the live end, so the last entry of the position map is used
        // instead of a time lookup.
        val newCenterPosition = if (newTargetTime == Long.MAX_VALUE) {
            targetModelPositionMap.lastEntry()?.value ?: return 0
        } else {
            getItemPositionByTime(newTargetTime, targetModelPositionMap, targetList, tileInterval) ?: return 0
        }
        // A position from the map can point past the adapter's current list, and indexing it would
        // throw.
        if (targetList.size <= newCenterPosition.index) {
            return 0
        }
        // Positions in the same item share an offset, so no distance between items is added.
        val itemsOffset = if (currentCenterItemPosition.index == newCenterPosition.index) 0f
        else (newCenterPosition.offset - currentCenterItemPosition.offset).toFloat()

        // Scrolling by this amount moves the right edge of the current center view to the
        // recycler's horizontal center.
        val scrollX = currentCenterView.right - (width / 2)
        val modelForCalculation = targetList[newCenterPosition.index]

        val endOffset = when (modelForCalculation) {
            is TimelineLiveItemModel -> liveWidth / 2f
            is TimelineSegmentItemModel -> getSegmentEndOffset(modelForCalculation, newTargetTime)
            else -> 0f
        }
        // The target item's end is lined up first, then the scroll is pulled back by its remaining
        // width so that the target time lands at the center.
        return (scrollX + itemsOffset - endOffset).roundToInt()
    }

    fun forceJumpToTime(time: Long) {
        scope.launch {
            if (MonitorInitDebugLogger.enabled) {
                logde(
                    "MonInit traceId=$debugTraceId " +
                        "stage=timelineController_forceJumpToTime_start " +
                        "time=$time"
                )
            }
            // Listeners see Scrolling before the programmatic jump starts, and ScrollStopped once
            // the final position is known.
            userScrollingStateChanged.invoke(UserScrollingState.Scrolling)
            getMostAccurateRecycler()?.let {
                it.jumpToTime(time)
            }

            // A jump can land on a divider, which has no archive time, so it is moved on to the
            // start of the next segment.
            val isOnDivider = getMostAccurateRecycler()?.let { it.isOnDivider() } ?: false
            if (isOnDivider){
                getMostAccurateRecycler()?.let {
                    val nextModel = it.scrollToNextSegmentStart()
                    if (nextModel != null) {
                        scrollingState = UserScrollingState.ScrollStopped(
                            TimelinePosition.Archive(
                                cacheKey = nextModel.cacheKey,
                                streamTimestamp = nextModel.startTime
                            )
                        )
                        userScrollingStateChanged.invoke(scrollingState)
                    }
                }
            } else {
                val timelinePosition = getMostAccurateRecycler()?.let {
                    it.getCurrentTimelinePosition()
                } ?: return@launch

                // Live is reported to the time listener as Long.MAX_VALUE, the same marker
                // getScrollOffsetForTime takes for the live end.
                if (timelinePosition is TimelinePosition.Live){
                    onTimeChangeListener?.invoke(Long.MAX_VALUE)
                }

                scrollingState = UserScrollingState.ScrollStopped(timelinePosition)
                userScrollingStateChanged.invoke(scrollingState)
            }

            // The update flag is cleared only after the position has been reported. A return on a
            // null position leaves this flag and the loading flag unchanged.
            timelineModelsUpdateInProgress.value = false

            checkLiveVisibility()
            _isLoading.value = false
            if (MonitorInitDebugLogger.enabled) {
                logde(
                    "MonInit traceId=$debugTraceId " +
                        "stage=timelineController_forceJumpToTime_end " +
                        "time=$time scrollingState=$scrollingState"
                )
            }
        }
    }

    private fun getSegmentEndOffset(
        newTargetModel: TimelineItemModel,
        newTargetTime: Long
    ): Float {
        val modelWidth = if (newTargetModel is TimelineFractionSegmentModel) {
            segmentWidth * newTargetModel.fraction
        } else {
            segmentWidth
        }

        val modelTimeFraction = modelWidth / (newTargetModel.endTime - newTargetModel.startTime)

        // The in-item offset applies only when the time lies after the start and up to the end.
        // Otherwise it is 0, so the whole item width is returned.
        val currentItemOffset = if (newTargetTime > newTargetModel.startTime && newTargetTime <= newTargetModel.endTime){
            (newTargetTime - newTargetModel.startTime) * modelTimeFraction
        } else 0f

        // The distance from the target time to the item's end, rounded up. With segmentWidth 100,
        // fraction 0.5 and a span of 1000 ms, the width is 50 and each ms is 0.05 px. A time 400
        // ms after the start gives 50 - 20 = 30.
        return ceil((modelWidth - currentItemOffset).toDouble()).toFloat()
    }

    /** Scrolls to the given time and returns the applied scroll offset. */
    private suspend fun RecyclerView.jumpToTime(
        newTargetTime: Long
    ): Int = withContext(Dispatchers.Main.immediate) {
        val scrollXFinal: Int = this@jumpToTime.getScrollOffsetForTime(newTargetTime)

        this@jumpToTime.scrollBy(scrollXFinal, 0)

        updateSelection()

        return@withContext scrollXFinal
    }

    private suspend fun RecyclerView.getViewInCenter() : View? {
        // Any failure while finding the center view is reported as null.
        return try {
            withContext(Dispatchers.Main.immediate) { findViewInCenter(this@getViewInCenter) }
        } catch (e: Throwable) {
            null
        }
    }
}
