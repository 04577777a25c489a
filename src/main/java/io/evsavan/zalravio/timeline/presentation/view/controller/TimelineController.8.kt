package io.evsavan.zalravio.timeline.presentation.view.controller

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.common.log.logE
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDayMillis
import io.evsavan.zalravio.application.utils.date.mergeDateTime
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineRecyclerAdapter
import java.util.Date
import java.util.NavigableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class TimelineController(
    private var mode: ScreenMode,
    private val calendarIconAnchor: View,
    private val scope: CoroutineScope,
    private val liveView: View,
    private val isDragging: StateFlow<Boolean>,
    private val isInMultiSelectionMode: StateFlow<Boolean>,
    private val modelsUpdateRequested: (Long) -> Unit,
    private val modelsUpdateCompleted: StateFlow<Unit>,
) {
    private val debugTraceId = MonitorInitDebugLogger.currentTraceId().orEmpty()
    private val timelineModelsUpdateInProgress = MutableStateFlow(false)

    private var timeOnTimeline: Long = 0

    private val _isLoading = MutableStateFlow(false)
    private val _isLiveVisible = MutableStateFlow(false)

    private var onTimeChangeListener: ((Long) -> Unit)? = null
    private var timeToScrollToAfterUpdate: Long = 0
    private var topRecyclerLiveItemIndex = -1

    private fun getModelByView(recycler: RecyclerView, view: View): TimelineItemModel? {
        // Returns null when the view is no longer attached to a holder or the adapter position is
        // invalid.
        val holder = recycler.findContainingViewHolder(view) ?: return null
        return try {
            val adapter = recycler.adapter as TimelineRecyclerAdapter
            adapter.currentList[holder.bindingAdapterPosition] as TimelineItemModel
        } catch (e: Exception) {
            logE("TimeLineController", "Failed to get model by view ${e.message}")
            null
        }
    }

    private var segmentWidth: Float = 0f
    private var liveWidth: Float = 0f
    private var dividerWidth: Float = 0f
    private var childViewYOffset: Float = 0f
    private var ignoreTimeUpdateOnScrollStop = false

    // Time under the recycler's horizontal center, interpolated across the segment view.
    private fun getTimeByOffset(
        recycler: RecyclerView,
        view: View,
        model: TimelineSegmentItemModel
    ): Long {
        // Fraction of the view lying left of the recycler's center. For example, with a recycler
        // width of 1000, view.x of 400 and view.width of 200, offset is 0.5. The value is outside
        // 0..1 when the center is not over this view.
        val offset = (recycler.width / 2 - view.x) / view.width
        val modelDuration = model.cacheKey.interval.millisecondsDuration
        return when (model) {
            is TimelineFractionSegmentModel -> {
                when (model.segmentSide) {
                    // A START-side fraction spans its own segmentTimeStart..segmentTimeEnd instead
                    // of the full tile interval.
                    TimelineFractionSegmentModel.SegmentSide.START -> model.segmentTimeStart + ((model.segmentTimeEnd - model.segmentTimeStart) * offset).toLong()
                    // An END-side fraction covers only `fraction` of the tile. For example, a
                    // 60000 ms tile with fraction 0.5 and offset 0.5 adds 15000 ms.
                    TimelineFractionSegmentModel.SegmentSide.END -> model.cacheKey.timeStamp + (modelDuration * model.fraction * offset).toInt()
                }
            }

            else -> model.cacheKey.timeStamp + (modelDuration * offset).toLong()
        }
    }

    /**
     * The pixel sizes are read once from dimension resources and cached as floats for position
     * maths.
     */
    private fun initHoldersMetrics(context: Context) {
        val resources = context.resources
        segmentWidth =
            resources.getDimensionPixelSize(R.dimen.time_line_segment_width).toFloat()

        liveWidth =
            resources.getDimensionPixelSize(R.dimen.time_line_holder_height).toFloat()

        dividerWidth =
            resources.getDimensionPixelSize(R.dimen.time_line_circle_size).toFloat()

        childViewYOffset =
            resources.getDimensionPixelOffset(R.dimen.time_line_holder_side_margin)
                .toFloat()
    }

    private fun findEarliestSegmentPositionInDay(
        dayStartTime: Long,
        dayEndTime: Long,
        map: NavigableMap<Long, TimelineItemModel.Position>,
        list: List<TimelineItemModel>
    ): TimelineItemModel.Position? {
        // A segment that starts before midnight can still overlap the day, so the entry at or
        // below dayStartTime is checked first.
        val floorEntry = map.floorEntry(dayStartTime)
        if (floorEntry != null) {
            val floorModel = list.getOrNull(floorEntry.value.index)
            if (floorModel is TimelineSegmentItemModel &&
                floorModel.endTime >= dayStartTime &&
                floorModel.startTime <= dayEndTime
            ) {
                return floorEntry.value
            }
        }

        var entry = map.ceilingEntry(dayStartTime)
        // Keys beyond dayEndTime cannot start inside the day, so the scan stops there.
        while (entry != null && entry.key <= dayEndTime) {
            val model = list.getOrNull(entry.value.index)
            if (model is TimelineSegmentItemModel && model.startTime <= dayEndTime) {
                return entry.value
            }
            entry = map.higherEntry(entry.key)
        }

        return null
    }

    private fun findFirstSegmentPositionAfterDay(
        dayEndTime: Long,
        map: NavigableMap<Long, TimelineItemModel.Position>,
        list: List<TimelineItemModel>
    ): TimelineItemModel.Position? {
        var entry = map.higherEntry(dayEndTime)
        while (entry != null) {
            val model = list.getOrNull(entry.value.index)
            // Only a segment strictly after the day counts. Dividers and other non-segment items
            // are skipped.
            if (model is TimelineSegmentItemModel && model.startTime > dayEndTime) {
                return entry.value
            }
            entry = map.higherEntry(entry.key)
        }
        return null
    }

    private fun getItemPositionByTime(
        time: Long,
        map: NavigableMap<Long, TimelineItemModel.Position>,
        list: List<TimelineItemModel>,
        interval: TileInterval
    ): TimelineItemModel.Position? {

        fun findInProvider(): TimelineItemModel.Position? {
            val firstEntry = map.firstEntry()
            if (firstEntry != null) {
                val firstItem = list.getOrNull(firstEntry.value.index) ?: return null
                if (time < firstItem.startTime) {
                    return firstEntry.value
                }
            }

            val startOfDay = getStartOfDayMillis(time)
            val endOfDay = getEndOfDay(time).time

            val lastEntryCandidate = map.lastEntry()?.key ?: return null
            //go to live position if the time is after the last entry
            var lastEntry = map.lowerEntry(lastEntryCandidate)
            if (lastEntry != null) {
                val lastItem = list.getOrNull(lastEntry.value.index) ?: return null
                if (time > lastItem.endTime) {
                    // A time within 10 seconds past the last finished item returns null, so the
                    // caller does not jump. Anything later falls back to the first segment of that
                    // day, then the first segment after it, and finally to the last entry.
                    return if (time > lastItem.endTime + 10000L) {
                        findEarliestSegmentPositionInDay(startOfDay, endOfDay, map, list)
                            ?: findFirstSegmentPositionAfterDay(endOfDay, map, list)
                            ?: map.lastEntry().value
                    } else {
                        null
                    }
                }
            }

            // Rounds time down to the start of its tile. For example, with a 60000 ms interval,
            // time 125000 gives startKey 120000.
            var startKey = time - time % interval.millisecondsDuration
            var position: TimelineItemModel.Position?

            position = map[startKey]
            if (position != null) {
                val item = list[position.index]
                val startTime = item.startTime
                if (time <= item.endTime && startTime <= time) {
                    if (item is TimelineSegmentItemModel) {
                        return position
                    } else {
                        logTimeline("found model $item for time ${Date(time)}, but it is not a segment model 1")
                    }
                }
            }

            // Falls back to the item whose key is at or before time, for when time is not aligned
            // to a tile boundary or the aligned key is missing.
            var previousEntry = map.floorEntry(time)
            if (previousEntry != null) {
                val item = list[previousEntry.value.index]
                if (time < item.endTime) {
                    if (item is TimelineSegmentItemModel) {
                        return previousEntry.value
                    } else if (item is TimelineDividerItemModel) {
                        // A divider covering the time is never returned. The search moves to the
                        // first item starting at the divider's end, and uses it only if it is a
                        // segment starting on the same day.
                        val nextEntry = map.ceilingEntry(item.endTime)
                        if (nextEntry != null) {
                            val nextItem = list.getOrNull(nextEntry.value.index)
                            val targetPosition =
                                if (nextItem is TimelineSegmentItemModel && nextItem.startTime <= endOfDay) {
                                    nextEntry.value
                                } else {
                                    findEarliestSegmentPositionInDay(startOfDay, endOfDay, map, list)
                                        ?: findFirstSegmentPositionAfterDay(endOfDay, map, list)
                                }
                            logTimeline("found model $nextItem for time ${Date(time)}")
                            return targetPosition
                        } else {
                            logTimeline("found null model after divider")
                            return null
                        }
                    } else {
                        logTimeline("found model $item for time ${Date(time)}, but it is not a segment model 2")
                        return null
                    }
                }
            }

            // Walks forward by key from startKey. It stops at the first segment that time lies
            // past the start of, or when there are no more entries.
            while (true) {
                var nextEntry = map.higherEntry(startKey)
                if (nextEntry == null) {
                    position = findEarliestSegmentPositionInDay(startOfDay, endOfDay, map, list)
                        ?: findFirstSegmentPositionAfterDay(endOfDay, map, list)
                        ?: map[startKey]
                    break
                }
                var item = list[nextEntry.value.index]
                if (time > item.startTime) {
                    if (item is TimelineSegmentItemModel) {
                        val items = if (item.startTime <= endOfDay) {
                            nextEntry.value
                        } else {
                            findEarliestSegmentPositionInDay(startOfDay, endOfDay, map, list)
                                ?: findFirstSegmentPositionAfterDay(endOfDay, map, list)
                        }
                        return items
                    } else {
                        logTimeline("found model $item for time ${Date(time)}, but it is not a segment model 3")
                    }
                }
                startKey = nextEntry.key
            }
            val label = "navigated back to live for time ${Date(time)}"
            logTimeline(label)
            return position
        }

        // Any exception in the lookup, such as an out-of-range index, is logged and treated as "no
        // position".
        return try {
            findInProvider()
        } catch (e: Exception) {
            logE("TimeLineController", e.message, e)
            null
        }
    }

    fun updateTimelineWithDate(date: Date) {
        // Only one model update may run at a time. A new date request while one is pending is
        // dropped.
        if (timelineModelsUpdateInProgress.value) return
        timelineModelsUpdateInProgress.value = true
        _isLoading.value = true
        // Scrolls are stopped and the scroll-stop time update is ignored, so the old position is
        // not reported while the new models load.
        ignoreTimeUpdateOnScrollStop = true
        getBothRecyclerHolders().forEach { holder ->
            holder.recycler?.stopScroll()
        }
        val time = mergeDateTime(
            date,
            if (timeOnTimeline in 1..<Long.MAX_VALUE) Date(timeOnTimeline)
            else Date()
        ).time
        // This is stored so the scroll can be made once modelsUpdateRequested has produced the new
        // list.
        timeToScrollToAfterUpdate = time
        modelsUpdateRequested(time)
        onTimeChangeListener?.invoke(time)
    }

    suspend fun jumpToLive(reason: String = "unknown") {
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_jumpToLive_start reason=$reason topRecyclerLiveItemIndex=$topRecyclerLiveItemIndex")
        }
        val recycler = getMostAccurateRecycler()

        if (recycler?.isShown == true) {
            // When the visible recycler already shows live, nothing is requested.
            if (isOnLive(recycler)) return
        }

        _isLiveVisible.value = true
        // A direct jump is possible only when a live item index is known and the recycler is on
        // screen. Otherwise the models are reloaded around now.
        if (topRecyclerLiveItemIndex >= 0 && recycler?.isShown == true) {
            forceJumpToTime(Long.MAX_VALUE)
        } else {
            timelineModelsUpdateInProgress.value = true
            _isLoading.value = true
            ignoreTimeUpdateOnScrollStop = true

            getBothRecyclerHolders().forEach { holder ->
                holder.recycler?.stopScroll()
            }
            // Long.MAX_VALUE marks live as the scroll target after reload, while the model request
            // itself uses the real current time.
            timeToScrollToAfterUpdate = Long.MAX_VALUE
            modelsUpdateRequested(System.currentTimeMillis())
            onTimeChangeListener?.invoke(Long.MAX_VALUE)
        }
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_jumpToLive_end reason=$reason")
        }
    }

}
