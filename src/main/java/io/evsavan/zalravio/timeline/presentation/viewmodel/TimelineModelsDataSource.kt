/*
 * Turns archive fragments and a requested time into two parallel item lists, top and bottom, each
 * with a pixel-position index, and publishes them as a state flow. The init block combines the
 * fragment flow with the time given to setTime. On each change it runs prepareFragments, which
 * cuts a window of fragments around the requested date and hands it to createTimelineData. That
 * method picks tile intervals, maps fragments to items through TimelineModelMapper, adds start and
 * end caps, converts both lists with convertToPayload and writes the pair on the main dispatcher.
 * getDefaultModelPayloadWithProgress builds a placeholder pair without touching that state.
 */
package io.evsavan.zalravio.timeline.presentation.viewmodel

import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.date.getClosestDate
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.TimelineModelMapper
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineEndAvailableSpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineEndEmptySpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel.Position
import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineStartAvailableSpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineStartEmptySpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineStartEmptySpaceWithCircularProgressItemModel
import java.util.Date
import java.util.TreeMap
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

class TimelineModelsDataSource(
    private val resourceManager: ResourceManager,
    private val cameraId: String,
    private val allFragmentsFlow: Flow<List<ArchiveFragmentModel>>,
    scope: CoroutineScope,
) {
    companion object {
        private const val TAG = "TimelineModelsDataSource"
    }

    /**
     * Set at the start of each createTimelineData run and passed to the mapper; reading them
     * before the first run throws.
     */
    private lateinit var topTileInterval: TileInterval
    private lateinit var bottomTileInterval: TileInterval

    private val timelineModelMapper = TimelineModelMapper()

    /**
     * Latest (top, bottom) payload pair; null before the first run and briefly during each update.
     */
    private val _timelineItemModelsStateFlow = MutableStateFlow<Pair<TimelineModelsPayload, TimelineModelsPayload>?>(null)
    val timelineItemModelsStateFlow = _timelineItemModelsStateFlow.asStateFlow()

    /**
     * Null until setTime gets a positive value; while null the combine lambda does nothing.
     */
    private val requestedTime = MutableStateFlow<Long?>(null)

    fun setTime(timestamp: Long) {
        // Zero and negative times are dropped and the previous time stays in force. Setting an
        // equal value again does not re-run the pipeline, because a state flow ignores equal
        // values.
        if (timestamp > 0) {
            requestedTime.value = timestamp
        }
    }

    /**
     * Runs until the given scope is cancelled; nothing is processed until a positive time has been
     * set.
     */
    init {
        scope.launch(Dispatchers.Default) {
            // combine re-runs the lambda with the latest of both inputs whenever either changes;
            // collect() only drives it, since results leave through the state flow.
            allFragmentsFlow.filterNotNull().combine(requestedTime) { fragments, timestamp ->
                timestamp?.let {
                    prepareFragments(fragments, it)
                }
            }.collect()
        }
    }

    suspend fun prepareFragments(fragments: List<ArchiveFragmentModel>, requestedTime: Long) {
        val requestedTimeDate = Date(requestedTime)

        // Fragments on the requested calendar day; if there are none, the next block falls back to
        // the day of the nearest fragment timestamp.
        val fragmentsForDate = fragments.filter { fragment ->
            fragment.time.isSameCalendarDate(requestedTimeDate)
        }.toMutableList()

        if (fragmentsForDate.isEmpty() && fragments.isNotEmpty()) {
            val timestamps = fragments.map { it.time }
            val closestDate = getClosestDate(requestedTimeDate, timestamps)
            closestDate?.let { closestDateValue ->
                fragmentsForDate.addAll(
                    fragments.filter {
                        it.time.isSameCalendarDate(closestDateValue)
                    }
                )
            }
        }

        // indexOf finds the first equal fragment in the full list, so the window is extended by
        // list position; -1 when no day matched, which skips the forward extension.
        var latestFragmentIndex = fragments.indexOf(fragmentsForDate.lastOrNull())
        if (latestFragmentIndex >= 0) {
            // Target window length is 1 day for a request before noon and 2 days otherwise. For
            // example, a 09:00 request with 3 hours on that day keeps appending the following
            // fragments until the sum reaches 86,400,000 ms or the list ends.
            val oneHour = if (requestedTimeDate.hours < 12) {
                1.toDuration(DurationUnit.DAYS)
            } else {
                2.toDuration(DurationUnit.DAYS)
            }.inWholeMilliseconds

            var currentFragmentsDuration = fragmentsForDate.sumOf { it.duration }

            while (currentFragmentsDuration < oneHour) {
                val nextFragment = fragments.getOrNull(++latestFragmentIndex) ?: break
                currentFragmentsDuration += nextFragment.duration
                fragmentsForDate.add(nextFragment)
            }
        }

        // With an empty window, starting from fragments.size makes the older search begin at the
        // last fragment.
        val earliestFragmentIndex = if (fragmentsForDate.isNotEmpty()) {
            fragments.indexOf(fragmentsForDate.firstOrNull())
        } else {
            fragments.size
        }

        var olderFragmentIndex = earliestFragmentIndex - 1

        // Walks backwards from just before the window and prepends, so list order is kept; stops
        // once the sum exceeds one day or index 0 is passed. For example, with older durations of
        // 20 h and then 6 h, 20 h ≤ 24 h adds the 6 h one, and 26 h ends the loop.
        val moreFragments =
            (fragments.getOrNull(olderFragmentIndex)?.let { mutableListOf(it) } ?: mutableListOf())
        while (moreFragments.sumOf { it.duration } <= 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds) {
            val fragmentBeforeOldest = fragments.getOrNull(--olderFragmentIndex) ?: break
            moreFragments.add(0, fragmentBeforeOldest)
        }

        val sortedFragments = moreFragments + fragmentsForDate
        createTimelineData(sortedFragments)
    }

    private suspend fun createTimelineData(fragments: List<ArchiveFragmentModel>) {
        logD(TAG, "onFragmentsLoaded ${fragments.size}")
        val (topInterval, bottomInterval) = createIntervalPair(fragments)
        topTileInterval = topInterval
        bottomTileInterval = bottomInterval

        val topModels = mutableListOf<TimelineItemModel>()
        val bottomModels = mutableListOf<TimelineItemModel>()

        // End of the window's last fragment; compared below with the archive's end to choose the
        // end caps.
        val lastFragmentEndTime = fragments.lastOrNull()?.let { fragment ->
            fragment.time?.let { time ->
                time.time + fragment.duration
            }
        }

        // Reads the full archive again, not the trimmed window; its first and last fragments bound
        // the archive.
        val allFragments = allFragmentsFlow.firstOrNull()
        val lastArchiveFragmentEndtime = allFragments?.lastOrNull()?.let { fragment ->
            fragment.time?.let { time ->
                time.time + fragment.duration
            }
        }

        val firstArchiveFragmentStartTime = allFragments?.firstOrNull()?.time?.time

        if (fragments.isNotEmpty()) {
            // The first element of the mapper's pair goes to the top list and the second to the
            // bottom list.
            val (bottomModel, topModel) = timelineModelMapper.mapMonitorModels(
                cameraId = cameraId,
                fragments = fragments,
                topTileInterval = topTileInterval,
                bottomTileInterval = bottomTileInterval,
            )

            logD(
                TAG,
                "on models created top ${bottomModel.size} bottom ${topModel.size}"
            )
            topModels.addAll(bottomModel)
            bottomModels.addAll(topModel)
        }

        // When the window ends where the archive ends, both lists get a live item plus empty
        // space. This also holds when both ends are null, for example when there are no fragments
        // at all.
        if (lastFragmentEndTime == lastArchiveFragmentEndtime) {
            bottomModels.addAll(
                listOf(
                    TimelineLiveItemModel(),
                    TimelineEndEmptySpaceItemModel()
                )
            )
            topModels.addAll(
                listOf(
                    TimelineLiveItemModel(),
                    TimelineEndEmptySpaceItemModel()
                )
            )
        } else {
            bottomModels.add(TimelineEndAvailableSpaceItemModel())
            topModels.add(TimelineEndAvailableSpaceItemModel())
        }

        // Fewer than three bottom items means the mapper added nothing (live branch) or at most
        // one model (available branch). In that case, or when the first item starts at the
        // archive's first fragment, both lists get an empty-space start cap; otherwise they get an
        // available-space cap.
        if (bottomModels.size < 3 || bottomModels.firstOrNull()?.startTime == firstArchiveFragmentStartTime) {
            bottomModels.add(0, TimelineStartEmptySpaceItemModel())
            topModels.add(0, TimelineStartEmptySpaceItemModel())
        } else {
            bottomModels.add(0, TimelineStartAvailableSpaceItemModel())
            topModels.add(0, TimelineStartAvailableSpaceItemModel())
        }

        val topPayload = convertToPayload(topModels)
        val bottomPayload = convertToPayload(bottomModels)

        val payload = topPayload to bottomPayload

        // Writing null first makes the value change even when the new pair equals the current one;
        // collectors may observe the null.
        withContext(Dispatchers.Main) {
            _timelineItemModelsStateFlow.value = null
            _timelineItemModelsStateFlow.value = payload
        }
    }

    private fun createIntervalPair(
        fragments: List<ArchiveFragmentModel>
    ): Pair<TileInterval, TileInterval> {
        val duration = fragments.sumOf { it.duration }
        // Windows longer than one hour use hour and minute tiles; shorter ones use minute and
        // ten-second tiles.
        return if (duration > TileInterval.ONE_HOUR.millisecondsDuration) {
            Pair(TileInterval.ONE_HOUR, TileInterval.ONE_MIN)
        } else {
            Pair(TileInterval.ONE_MIN, TileInterval.TEN_SEC)
        }
    }

    /**
     * Gives each sized item a cumulative pixel offset measured at its end, stores it on the item,
     * and records it in a tree keyed by startTime for time-to-position lookup. Other items add no
     * width and get no entry but still count in the index. For example, with a 40 px segment
     * width, a 0.5 fraction item followed by a full segment yields offsets of 20 and 60. An equal
     * start time overwrites the earlier tree entry.
     */
    private fun convertToPayload(items: List<TimelineItemModel>): TimelineModelsPayload {
        val timelineTree = TreeMap<Long, Position>()
        var totalPixelsBefore = 0f
        items.forEachIndexed { index, item ->
            when (item) {
                is TimelineFractionSegmentModel -> {
                    val pixels = resourceManager.getDimensionPixelSize(R.dimen.time_line_segment_width)
                        .toFloat()

                    totalPixelsBefore += pixels * item.fraction

                    val position = Position(index, totalPixelsBefore)
                    timelineTree[item.startTime] = position
                    item.position = position
                }
                is TimelineSegmentItemModel -> {
                    totalPixelsBefore +=
                        resourceManager.getDimensionPixelSize(R.dimen.time_line_segment_width)
                            .toFloat()

                    val position = Position(index, totalPixelsBefore)
                    timelineTree[item.startTime] = position
                    item.position = position
                }

                is TimelineDividerItemModel -> {
                    totalPixelsBefore +=
                        resourceManager.getDimensionPixelSize(R.dimen.time_line_circle_size)
                            .toFloat()

                    val position = Position(index, totalPixelsBefore)
                    timelineTree[item.startTime] = position
                    item.position = position
                }

                is TimelineLiveItemModel -> {
                    totalPixelsBefore +=
                        resourceManager.getDimensionPixelSize(R.dimen.time_line_holder_height)
                            .toFloat()

                    val position = Position(index, totalPixelsBefore)
                    timelineTree[item.startTime] = position
                    item.position = position
                }

                else -> {}
            }
        }

        return TimelineModelsPayload(timelineTree, items)
    }

    /**
     * Both payloads are built from one item list, so they share instances and each item's position
     * is written twice with the same values.
     */
    fun getDefaultModelPayloadWithProgress(): Pair<TimelineModelsPayload, TimelineModelsPayload> {
        val items = listOf(
            TimelineStartEmptySpaceWithCircularProgressItemModel(),
            TimelineLiveItemModel(),
            TimelineEndEmptySpaceItemModel(),
        )
        return convertToPayload(items) to convertToPayload(items)
    }
}
