/*
 * Keeps two timeline RecyclerViews, the top built from the hour factory and the bottom from the
 * minute factory, scrolled to the same moment. It turns their scroll positions into times,
 * timeline positions and scrolling states sent through the constructor callbacks. Lists arrive via
 * updateModels with time-to-position maps that turn a timestamp into a scroll offset. A jump
 * outside the loaded range sets the update flag, calls modelsUpdateRequested and keeps the target
 * for jumpAfterUpdateIfNeeded. Work runs on a private scope over four threads, switching to the
 * main thread for view work, while state flows publish loading, live visibility and selection bars
 * and pointers.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.TimelineRecyclerView
import io.evsavan.common.log.logE
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDayMillis
import io.evsavan.zalravio.application.utils.date.mergeDateTime
import io.evsavan.zalravio.application.utils.date.toHMSString
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.SelectionSide
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.domain.motionmap.MotionMap
import io.evsavan.zalravio.timeline.presentation.models.HandleType
import io.evsavan.zalravio.timeline.presentation.models.LiveState
import io.evsavan.zalravio.timeline.presentation.models.SelectionBarsState
import io.evsavan.zalravio.timeline.presentation.models.SelectionPointersState
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineEndAvailableSpaceItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineInitMode
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import io.evsavan.zalravio.timeline.presentation.models.TimelineStartAvailableSpaceItemModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.OnLoadCachedImageError
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineLinearLayoutManager
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineRecyclerAdapter
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.ITimelineViewHolderFactory
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.TimelineViewHolderFactoryProvider
import java.util.Date
import java.util.NavigableMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.LongRange
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * State used by every method lives in the fields below. The two RecyclerHolder instances are the
 * only link to the views, so lookups return early while a recycler or adapter is still null.
 */
class TimelineController(
    private val timeLineViewHolderFactoryProvider: TimelineViewHolderFactoryProvider,
    internal val currentTimeFlow: StateFlow<Long?>,
    private val timelinePositionChanged: (TimelinePosition) -> Unit,
    private val userScrollingStateChanged: (UserScrollingState) -> Unit,
    private val modelsUpdateRequested: (Long) -> Unit,
    private val initMode: TimelineInitMode,
    private val debugTraceId: String = "moninit-unknown",
) {

    /**
     * Recycler whose bars are marked active for selection; set by initSelectionRecycler from
     * startSelection or from a single tap in selection mode.
     */
    private var activeSelectionRecycler: TimelineRecyclerView? = null
    private var childViewYOffset: Float = 0f
    private var dividerWidth: Float = 0f
    /**
     * Set when a jump starts a model update, so onScrollStateUpdate does not overwrite the pending
     * target time with the position the scroll stopped on; jumpAfterUpdateIfNeeded clears it once
     * it jumps.
     */
    private var ignoreTimeUpdateOnScrollStop: Boolean = false
    /**
     * Pixel widths read from dimension resources in initHoldersMetrics when the top recycler
     * attaches; segmentWidth and liveWidth feed getSegmentEndOffset and getScrollOffsetForTime.
     */
    private var segmentWidth: Float = 0f
    private var liveWidth: Float = 0f
    /**
     * Set true by the gesture listener's onScroll when it refuses a gesture; updateTimelineState
     * reports a live landing only while it is true.
     */
    private var isSmoothScrolling: Boolean = false
    /**
     * Guards jumpAfterUpdateIfNeeded so the initMode target is handled on the first model list
     * only.
     */
    private var initialModeHandled: Boolean = false
    private var recyclerWidthListener: Job? = null
    /**
     * True when the top list's first segment uses one-minute tiles; startSelection then picks the
     * top recycler for the selection.
     */
    private var topIntervalIsMinute: Boolean = false

    /**
     * Starts true only for a Selection init mode; startSelection and stopSelection flip it later.
     */
    internal var isSelectionMode: Boolean = initMode is TimelineInitMode.Selection
    private var onTimeChangeListener: ((time: Long) -> Unit)? = null
    private var onSelectionStateChangedListener: ((selection: TimelineSelection) -> Unit)? = null
    /**
     * Bounds on right time minus left time that changeSelection and setSelection keep: eight hours
     * and ten seconds, that is 28,800,000 and 10,000 ms.
     */
    private val maxSelectionDurationMillis: Long = 8.toDuration(DurationUnit.HOURS).inWholeMilliseconds
    private val minSelectionDurationMillis: Long = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    /**
     * With an empty handler and a SupervisorJob, an exception in one launched coroutine is dropped
     * and its sibling coroutines keep running.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Four worker threads back every scope.launch that does not name its own dispatcher;
     * detachTopRecycler closes them.
     */
    private val poolDispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(4).asCoroutineDispatcher()
    private val scope: CoroutineScope = CoroutineScope(
        poolDispatcher + exceptionHandler + SupervisorJob()
    )
    /**
     * Reset to zero at the start of each updateModels; the gesture listener's onScroll reads it to
     * decide whether a drag gesture is let through.
     */
    internal val updateStepsCounter: AtomicInteger = AtomicInteger(0)
    /**
     * Motion ranges rebuilt from the top list on each updateModels and searched by
     * scrollToNearestMotion.
     */
    private var motionMap: MotionMap = MotionMap()

    /**
     * Null means no selection. Because this is a StateFlow, setting a selection equal to the
     * current one does not re-notify the collectors started in init.
     */
    private val selectionStateFlow: MutableStateFlow<TimelineSelection?> = MutableStateFlow(null)
    /**
     * With no replay, one buffered slot and DROP_OLDEST, emitting never suspends, and only the
     * newest pending recycler and listener pair waits while the collector is busy.
     */
    internal val syncEventFlow: MutableSharedFlow<Pair<RecyclerView, RecyclerView.OnScrollListener>> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Per-recycler drag flags as (top, bottom), written by the callback registered in
     * attachRecycler.
     */
    private val userControllingScroll: MutableStateFlow<Pair<Boolean, Boolean>> = MutableStateFlow(false to false)
    /**
     * Per-recycler RecyclerView scroll states as (top, bottom); 0 is SCROLL_STATE_IDLE, so both
     * start idle.
     */
    private val recyclersScrollingStateFlow: MutableStateFlow<Pair<Int, Int>> = MutableStateFlow(0 to 0)
    /**
     * Last state sent through userScrollingStateChanged. handleUserScrolling reports a stop only
     * when this is Scrolling, so starting a Selection mode in Scrolling lets the first idle state
     * be reported as a stop.
     */
    private var scrollingState: UserScrollingState =
        if (initMode is TimelineInitMode.Selection) {
            UserScrollingState.Scrolling
        } else {
            UserScrollingState.ScrollStopped(TimelinePosition.Live)
        }
    /**
     * True from the moment a jump or edge hit asks for new models until forceJumpToTime finishes
     * placing the recycler. While it is true, time callbacks from scrolling are held back, and
     * catchListEdges and updateTimelineWithDate do nothing.
     */
    private val timelineModelsUpdateInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Time to jump to once requested models arrive: -1 for none and Long.MAX_VALUE for live;
     * jumpAfterUpdateIfNeeded uses only values above 1.
     */
    private var timeToScrollToAfterUpdate: Long = -1L
    /**
     * Time under the center as last set by sendTimelinePosition: a segment time, a divider's end
     * time, or -1 for live or nothing.
     */
    private var timeOnTimeline: Long = -1L

    /**
     * Starts true only for an Archive start with a positive time; forceJumpToTime clears it when a
     * jump ends.
     */
    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(initMode is TimelineInitMode.Archive && initMode.time > 0L)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Index of the live item in the top list, or -1 when the list has none; checkLiveVisibility
     * and jumpToLive depend on it.
     */
    internal var topRecyclerLiveItemIndex: Int = -1
    private val _isLiveVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isLiveVisible: StateFlow<Boolean> = _isLiveVisible.asStateFlow()

    private val _pointersState = MutableStateFlow(SelectionPointersState())
    val pointersState: StateFlow<SelectionPointersState> = _pointersState.asStateFlow()

    private val _selectionBarsState = MutableStateFlow(SelectionBarsState())
    val selectionBarsState: StateFlow<SelectionBarsState> = _selectionBarsState.asStateFlow()

    /**
     * Created lazily. Each holder's side is fixed at creation, so isTopRecycler stays correct even
     * while no view is attached.
     */
    internal val topRecyclerHolder: RecyclerHolder by lazy {
        RecyclerHolder(isTopRecycler = true)
    }
    internal val bottomRecyclerHolder: RecyclerHolder by lazy {
        RecyclerHolder(isTopRecycler = false)
    }

    /**
     * A new two-element list on every read, top first.
     */
    private val bothRecyclerHolders: List<RecyclerHolder>
        get() = listOf(topRecyclerHolder, bottomRecyclerHolder)

    // Pool limits are keyed by timeline view type
    private val topRecycledViewPool: RecyclerView.RecycledViewPool by lazy {
        // The top pool keeps up to 35 spare segment views, 20 dividers and 10 fraction segments,
        // while live and the edge-space types keep one each.
        RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(ITimelineViewHolderFactory.DIVIDER_VIEW_TYPE, 20)
            setMaxRecycledViews(ITimelineViewHolderFactory.SEGMENT_VIEW_TYPE, 35)
            setMaxRecycledViews(ITimelineViewHolderFactory.LIVE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.FRACTION_SEGMENT_VIEW_TYPE, 10)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_EMPTY_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.END_EMPTY_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_AVAILABLE_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.END_AVAILABLE_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_EMPTY_SPACE_WITH_PROGRESS_VIEW_TYPE, 1)
        }
    }
    /**
     * The bottom pool caps only dividers and edge spaces at one each; segment, live and fraction
     * types keep the pool's default limit.
     */
    private val bottomRecycledViewPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(ITimelineViewHolderFactory.DIVIDER_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_EMPTY_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.END_EMPTY_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_AVAILABLE_SPACE_VIEW_TYPE, 1)
            setMaxRecycledViews(ITimelineViewHolderFactory.START_EMPTY_SPACE_WITH_PROGRESS_VIEW_TYPE, 1)
        }
    }

    /**
     * Four long-running collectors start at construction and run until detachTopRecycler cancels
     * the scope.
     */
    init {
        scope.launch {
            selectionStateFlow.collect { selection ->
                if (selection != null) onSelectionStateChangedListener?.invoke(selection)
            }
        }
        // Any change of the drag flags or the scroll states re-runs handleUserScrolling with both
        // pairs together.
        scope.launch {
            combine(userControllingScroll, recyclersScrollingStateFlow) { userControlling, scrollStates ->
                userControlling to scrollStates
            }.collect { (userControlling, scrollStates) -> handleUserScrolling(userControlling, scrollStates) }
        }
        // Selection drawing and recycler sync run on the main thread. The sync collector suspends
        // this coroutine for good, so the selection collector needs its own child launch to run
        // alongside it.
        scope.launch {
            withContext(Dispatchers.Main) {
                launch { selectionStateFlow.filterNotNull().collect(SelectionCollector(this@TimelineController)) }
                syncEventFlow.collect(SyncRecyclerCollector(this@TimelineController))
            }
        }
        scope.launch {
            // collectLatest cancels a timeline update still running when a newer time arrives; null
            // times are never forwarded.
            currentTimeFlow.collectLatest { time ->
                if (time != null) {
                    ExternalTimeChangeHandler(this@TimelineController)(time)
                }
            }
        }
    }

    // The same flows as the properties above, under JVM names of their own so the two forms
    // don't clash.
    @JvmName("isLoadingFlow")
    fun isLoading(): StateFlow<Boolean> = isLoading

    @JvmName("isLiveVisibleFlow")
    fun isLiveVisible(): StateFlow<Boolean> = isLiveVisible

    @JvmName("getPointersStateFlow")
    fun getPointersState(): StateFlow<SelectionPointersState> = pointersState

    @JvmName("getSelectionBarsStateFlow")
    fun getSelectionBarsState(): StateFlow<SelectionBarsState> = selectionBarsState

    /**
     * A recycler counts as user-scrolled only when its drag flag is set and its scroll state is
     * not idle. A stop is reported once, on the first update where both recyclers are idle and
     * undragged while the last state was Scrolling. Stopping on a divider snaps forward; otherwise
     * the position under the center is reported.
     */
    internal suspend fun handleUserScrolling(
        userScrolling: Pair<Boolean, Boolean>,
        recyclersScrolling: Pair<Int, Int>
    ) {
        val (topRecyclerDragging, bottomRecyclerDragging) = userScrolling
        val (topRecyclerScrollState, bottomRecyclerScrollState) = recyclersScrolling
        val isUserScrolling = (topRecyclerDragging && topRecyclerScrollState != SCROLL_STATE_IDLE) ||
                (bottomRecyclerDragging && bottomRecyclerScrollState != SCROLL_STATE_IDLE)
        // Scrolling is sent again on every update while the condition holds, not only when it
        // changes.
        if (isUserScrolling) {
            scrollingState = UserScrollingState.Scrolling
            userScrollingStateChanged(scrollingState)
        } else if (scrollingState == UserScrollingState.Scrolling &&
            !topRecyclerDragging && topRecyclerScrollState == SCROLL_STATE_IDLE &&
            !bottomRecyclerDragging && bottomRecyclerScrollState == SCROLL_STATE_IDLE
        ) {
            // A scroll that stopped on a divider snaps to the start of the next segment
            if (getMostAccurateRecycler()?.isOnDivider() == true) {
                // scrollToNextSegmentStart also scrolls the recycler; the segment it returns gives
                // the position sent to both callbacks.
                val segmentModel = getMostAccurateRecycler()?.scrollToNextSegmentStart()
                if (segmentModel != null) {
                    val timelinePosition = TimelinePosition.Archive(
                        segmentModel.cacheKey,
                        segmentModel.startTime
                    )
                    timelinePositionChanged(timelinePosition)
                    scrollingState = UserScrollingState.ScrollStopped(timelinePosition)
                    userScrollingStateChanged(scrollingState)
                }
            } else {
                // With no recycler or no model under the center, the state stays Scrolling and
                // nothing is reported.
                val timelinePosition =
                    getMostAccurateRecycler()?.getCurrentTimelinePosition() ?: return
                scrollingState = UserScrollingState.ScrollStopped(timelinePosition)
                userScrollingStateChanged(scrollingState)
            }
        }
    }

    /**
     * Handles a new time from currentTimeFlow. The map is walked in ascending time order, but
     * either branch normally yields a non-null value and ends the loop, so usually only the
     * earliest key is compared. A time before that key goes to the time listener when no update
     * runs; otherwise the recycler jumps to it on the main thread. Only a null listener lets the
     * loop reach later keys.
     */
    internal suspend fun handleExternalTimeChange(currentTime: Long) {
        val currentRecycler = getMostAccurateRecycler() ?: return

        val map = (currentRecycler.currentRecyclerHolder()).modelPositionMap ?: return

        for ((time, _) in map) {
            val result = when {
                currentTime < time && !timelineModelsUpdateInProgress.value -> {
                    onTimeChangeListener?.invoke(currentTime)
                }

                else -> {
                    withContext(Dispatchers.Main) {
                        currentRecycler.jumpToTime(currentTime)
                    }
                }
            }
            if (result != null) break
        }
    }

    /**
     * These three lookups decide the side by comparing with the top holder's recycler alone, so
     * any recycler that is not the top one, attached or not, is treated as the bottom one.
     */
    internal fun RecyclerView.otherRecycler(): TimelineRecyclerView? =
        (if (isTopRecycler()) bottomRecyclerHolder else topRecyclerHolder).recycler

    private fun RecyclerView.otherRecyclerHolder(): RecyclerHolder =
        if (this != topRecyclerHolder.recycler) topRecyclerHolder else bottomRecyclerHolder

    private fun RecyclerView.currentRecyclerHolder(): RecyclerHolder =
        if (this == topRecyclerHolder.recycler) topRecyclerHolder else bottomRecyclerHolder

    internal fun RecyclerView.isTopRecycler(): Boolean {
        return topRecyclerHolder.recycler == this
    }

    /**
     * Prefers the bottom recycler when it is attached and falls back to the top one.
     */
    private fun getMostAccurateRecycler(): TimelineRecyclerView? {
        return bottomRecyclerHolder.recycler ?: topRecyclerHolder.recycler
    }

    fun setOnTimeChangeListener(listener: ((time: Long) -> Unit)?) {
        onTimeChangeListener = listener
    }

    fun detachOnTimeChangeListener() {
        onTimeChangeListener = null
    }

    fun setOnSelectionStateChangeListener(listener: ((TimelineSelection) -> Unit)?) {
        onSelectionStateChangedListener = listener
    }

    /**
     * Top and bottom attach differ only in the side flag and, for the bottom, a width listener;
     * only the top attach reads the pixel metrics that the offset math uses.
     */
    fun attachTopRecycler(
        recycler: TimelineRecyclerView,
        defaultModelPayload: TimelineModelsPayload,
        onLoadImageError: OnLoadCachedImageError,
        viewLifecycleOwner: LifecycleOwner,
        fullHeightFractionStateFlow: StateFlow<Float>,
        paneWidthStateFlow: StateFlow<Float>,
        isLiveStateFlow: StateFlow<LiveState>
    ) {
        attachRecycler(
            recycler,
            defaultModelPayload,
            onLoadImageError,
            viewLifecycleOwner,
            true,
            fullHeightFractionStateFlow,
            paneWidthStateFlow,
            isLiveStateFlow
        )
    }

    /**
     * Cancelling the scope's job and closing the thread pool is final: coroutines launched in
     * scope afterwards are cancelled at once, so the controller cannot be reused after this call.
     */
    fun detachTopRecycler() {
        topRecyclerHolder.detachRecycler()
        scope.coroutineContext[Job]?.cancel()
        poolDispatcher.close()
    }

    fun attachBottomRecycler(
        recycler: TimelineRecyclerView,
        defaultModelPayload: TimelineModelsPayload,
        onLoadImageError: OnLoadCachedImageError,
        viewLifecycleOwner: LifecycleOwner,
        fullHeightFractionStateFlow: StateFlow<Float>,
        paneWidthStateFlow: StateFlow<Float>,
        isLiveStateFlow: StateFlow<LiveState>
    ) {
        attachRecycler(
            recycler,
            defaultModelPayload,
            onLoadImageError,
            viewLifecycleOwner,
            false,
            fullHeightFractionStateFlow,
            paneWidthStateFlow,
            isLiveStateFlow
        )
        listenBottomRecyclerWidth(paneWidthStateFlow)
    }

    /**
     * Cancels any earlier width listener first, so attaching the bottom recycler again leaves a
     * single listener running.
     */
    private fun listenBottomRecyclerWidth(paneWidthStateFlow: StateFlow<Float>) {
        recyclerWidthListener?.cancel()
        recyclerWidthListener = scope.launch {
            ListenBottomRecyclerWidth(paneWidthStateFlow, this@TimelineController)()
        }
    }

    fun detachBottomRecycler() {
        bottomRecyclerHolder.detachRecycler()
    }

    /**
     * Applies a new (top, bottom) pair of payloads on the main thread. It starts
     * TopRecyclerLiveIndexUpdater on IO, resets the step counter and waits on Default for
     * LayoutSettleWaiter. Then, for each holder, it stores the position map and submits the list.
     * PayloadJumpUpdater for each holder is launched from the callback passed to submitList. The
     * motion map and the top interval flag are updated without waiting for those callbacks.
     */
    fun updateModels(payloads: Pair<TimelineModelsPayload, TimelineModelsPayload>) {
        scope.launch(Dispatchers.Main) {
            launch(Dispatchers.IO) {
                TopRecyclerLiveIndexUpdater(this@TimelineController, payloads)()
            }

            updateStepsCounter.getAndSet(0)

            withContext(Dispatchers.Default) {
                LayoutSettleWaiter(this@TimelineController)()
            }

            bothRecyclerHolders.forEach { holder ->
                holder.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
                val payload = if (holder.isTopRecycler()) payloads.first else payloads.second
                holder.modelPositionMap = payload.timeToPositionMap
                holder.adapter?.submitList(payload.models) {
                    scope.launch(Dispatchers.Main) {
                        PayloadJumpUpdater(
                            controller = this@TimelineController,
                            applyHolder = holder,
                            payloads = payloads,
                            holder = holder,
                        )()
                    }
                }
            }
            // Motion lookups use only the top payload's models.
            motionMap.updateArchive(payloads.first.models)
            // The interval flag keeps its old value when the top list has no segment.
            payloads.first.models.firstNotNullOfOrNull { it as? TimelineSegmentItemModel }
                ?.let { topIntervalIsMinute = it.cacheKey.interval == TileInterval.ONE_MIN }
        }
    }

    /**
     * Finishes a pending jump for newly available models. The first call only handles initMode and
     * returns, so a target set before it is not used then. Later calls jump only while an update
     * is in progress and a target above 1 is set. Targets are capped at the current clock except
     * Long.MAX_VALUE, which stays uncapped so the jump lands on live; a target one hour ahead
     * becomes now.
     */
    internal suspend fun jumpAfterUpdateIfNeeded(availableModels: List<TimelineItemModel>) {
        if (!initialModeHandled) {
            handleInitialMode(availableModels)
            return
        }
        if (timelineModelsUpdateInProgress.value) {
            if (timeToScrollToAfterUpdate > 1) {
                val desiredTime =
                    if (timeToScrollToAfterUpdate == Long.MAX_VALUE) Long.MAX_VALUE else minOf(
                        timeToScrollToAfterUpdate, System.currentTimeMillis()
                    )
                jumpToAfterDelay(desiredTime)
                timeToScrollToAfterUpdate = -1L
                // Clearing the target and the ignore flag lets onScrollStateUpdate record targets
                // again during the next update.
                ignoreTimeUpdateOnScrollStop = false
            }
        }
    }

    /**
     * initialModeHandled is set only after the chosen branch finishes, including its delays.
     */
    private suspend fun handleInitialMode(availableModels: List<TimelineItemModel>) {
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_handleInitialMode initMode=$initMode")
        }
        when (val mode = initMode) {
            is TimelineInitMode.Archive -> handleInitialTime(availableModels, mode.time)
            TimelineInitMode.Live -> jumpToLive("initialLiveModelsLoaded")
            is TimelineInitMode.Selection -> handleInitialSelection(mode.startTime, mode.endTime)
        }
        initialModeHandled = true
    }

    /**
     * The selection is published first, and the jump to its start follows 300 ms later through the
     * public jumpToTime, which requests models when startTime lies outside the bottom list's
     * range.
     */
    private suspend fun handleInitialSelection(startTime: Long, endTime: Long) {
        selectionStateFlow.value = TimelineSelection(startTime, endTime)
        delay(300)
        jumpToTime(startTime)
    }

    /**
     * Picks the first jump target. The requested time is used when it lies within the loaded
     * segments, and the first segment's start when the time is earlier than all of them. Live is
     * used otherwise, including when no segment is loaded. With segments spanning 10:00 to 12:00,
     * 09:30 snaps to 10:00 and 13:00 goes to live.
     */
    private suspend fun handleInitialTime(availableModels: List<TimelineItemModel>, initialTimestamp: Long) {
        val modelsRange = segmentModelsTimeRange(availableModels)
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_handleInitialTime initialTimestamp=$initialTimestamp modelsRange=$modelsRange")
        }
        val canJumpToInitialTime = initialTimestamp in modelsRange.first..modelsRange.last
        if (canJumpToInitialTime) {
            jumpToAfterDelay(initialTimestamp)
            return
        }

        // Checking NO_DATA_RANGE keeps an empty list from being treated as a range starting at
        // -10.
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

    /**
     * Places the selection bars on both recyclers; this needs a selection, selection mode and both
     * recyclers attached. getScrollOffsetForTime gives the scroll that would center a time, so
     * center plus that offset is the time's current x; in a 1000 px view, an offset of 150 puts
     * the bar at 650. Pointer labels come from the bottom bars. The listener is called directly
     * here, apart from the selectionStateFlow collector in init.
     */
    internal fun updateSelection() {
        val currentSelection = selectionStateFlow.value
        if (currentSelection == null || !isSelectionMode) return

        val mainRecycler = topRecyclerHolder.recycler
        val bottomRecycler = bottomRecyclerHolder.recycler

        if (mainRecycler == null || bottomRecycler == null) return

        val selectionCenterX = mainRecycler.width / 2

        fun getOffsetForTime(recycler: RecyclerView, time: Long): Int {
            return recycler.getScrollOffsetForTime(time)
        }

        val topSelectionState = selectionBarsState.value.copy(
            topLeftX = selectionCenterX + getOffsetForTime(mainRecycler, currentSelection.leftTime),
            topRightX = selectionCenterX + getOffsetForTime(mainRecycler, currentSelection.rightTime),
            bottomLeftX = selectionCenterX + getOffsetForTime(bottomRecycler, currentSelection.leftTime),
            bottomRightX = selectionCenterX + getOffsetForTime(bottomRecycler, currentSelection.rightTime),
        )
        _selectionBarsState.value = topSelectionState

        updateSelectionPointers(
            leftOriginalX = topSelectionState.bottomLeftX,
            rightOriginalX = topSelectionState.bottomRightX,
            leftTimeMillis = currentSelection.leftTime,
            rightTimeMillis = currentSelection.rightTime,
            visibleViewWidth = mainRecycler.width,
        )

        // Notify about selection state change
        onSelectionStateChangedListener?.invoke(currentSelection)
    }

    /**
     * True while the recycler has not finished laying out: it was never laid out, a layout is
     * pending, or one is being computed.
     */
    internal fun RecyclerView.isInLayoutProcess() =
        !isLaidOut || isLayoutRequested || isComputingLayout


    /**
     * Spans from the first segment's start to the last segment's end, ignoring items of other
     * types at either edge, or gives NO_DATA_RANGE when there is no segment. Segments from 10:00
     * to 12:00 followed by a live item give 10:00..12:00.
     */
    private fun segmentModelsTimeRange(models: List<TimelineItemModel>): LongRange {
        val firstSegmentIndex = models.indexOfFirst { it is TimelineSegmentItemModel }
        if (firstSegmentIndex == -1) return NO_DATA_RANGE

        val startTime = models[firstSegmentIndex].startTime
        val lastSegment = models.last { it is TimelineSegmentItemModel }
        val endTime = lastSegment.endTime

        return LongRange(startTime, endTime)
    }


    /**
     * forceJumpToTime launches its work and returns, so this suspends only for the 300 ms delay,
     * not for the jump itself.
     */
    private suspend fun jumpToAfterDelay(time: Long) {
        delay(300)
        forceJumpToTime(time)
    }

    /**
     * Wires one recycler to its holder. The top attach first reads the pixel metrics. The holder
     * then gets the view and the default position map, an adapter is built from the hour or minute
     * factory by side, and the default list is submitted. Item animations are turned off, and the
     * drag callback, shared pool, scroll listener and gesture detector are installed. The listener
     * is also kept in the holder for the partner's sync.
     */
    private fun attachRecycler(
        recycler: TimelineRecyclerView,
        defaultModelPayload: TimelineModelsPayload,
        imageErrorListener: OnLoadCachedImageError,
        lifecycleOwner: LifecycleOwner,
        isTopRecycler: Boolean,
        fullHeightFractionStateFlow: StateFlow<Float>,
        paneWidthStateFlow: StateFlow<Float>,
        liveStateStateFlow: StateFlow<LiveState>,
    ) {

        if (isTopRecycler) {
            initHoldersMetrics(recycler.context)
        }

        val recyclerHolder = if (isTopRecycler) {
            topRecyclerHolder
        } else {
            bottomRecyclerHolder
        }
        recyclerHolder.recycler = recycler
        recyclerHolder.modelPositionMap = defaultModelPayload.timeToPositionMap

        val factory = if (recyclerHolder.isTopRecycler()) {
            timeLineViewHolderFactoryProvider.getHourViewHolderFactory(
                lifecycleOwner,
                fullHeightFractionStateFlow,
                paneWidthStateFlow,
                liveStateStateFlow,
            )
        } else {
            timeLineViewHolderFactoryProvider.getMinuteViewHolderFactory(
                lifecycleOwner,
                fullHeightFractionStateFlow,
                paneWidthStateFlow,
                liveStateStateFlow
            )
        }

        val adapter = TimelineRecyclerAdapter(
            viewHolderFactory = factory,
            imageLoadErrorListener = imageErrorListener
        )

        if (isTopRecycler) {
            // Taken from the default payload, so the live index is known before any updateModels
            // call.
            topRecyclerLiveItemIndex =
                defaultModelPayload.models.indexOfFirst { it is TimelineLiveItemModel }
        }
        adapter.submitList(defaultModelPayload.models)
        recyclerHolder.adapter = adapter
        val listener = OnScrollListener()
        recyclerHolder.scrollListener = listener

        recycler.adapter = adapter
        recycler.layoutManager = TimelineLinearLayoutManager(recycler.context)
        // A null item animator means list changes appear without animations.
        recycler.itemAnimator = null

        // nudge the recycler once it has been laid out
        recycler.doOnLayout {
            recycler.nestedScrollBy(
                100,
                0
            )
        }

        // The drag callback writes only this recycler's half of the pair and leaves the other
        // side's flag as it was.
        recycler.attachOnScrollListener { isUserControlsTimeline ->
            val oldState = userControllingScroll.value
            userControllingScroll.value = if (recyclerHolder.isTopRecycler()) {
                isUserControlsTimeline to oldState.second
            } else {
                oldState.first to isUserControlsTimeline
            }
        }
        recycler.setRecycledViewPool(if (recyclerHolder.isTopRecycler()) {
            topRecycledViewPool
        } else {
            bottomRecycledViewPool
        })

        recycler.addOnScrollListener(listener)
        recycler.attachOnTouchListener()
    }

    /**
     * The detector's result is returned from the touch listener, and a true return from an
     * OnTouchListener consumes the event before the recycler's own touch handling.
     */
    private fun RecyclerView.attachOnTouchListener() {
        val detector = GestureDetectorCompat(this.context, createOnGestureListener())
        this.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
        }
    }

    private fun RecyclerView.createOnGestureListener() = object : GestureDetector.SimpleOnGestureListener() {
        // Acts only on the up event of the second tap, handing the recycler and the event to
        // DoubleTapScrollAction on the worker pool.
        override fun onDoubleTapEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                scope.launch {
                    DoubleTapScrollAction(
                        this@createOnGestureListener,
                        event,
                        this@TimelineController
                    )()
                }
                return true
            }
            return false
        }

        // In selection mode, tapping the inactive recycler makes it the active one; the event then
        // goes on to the default handling.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val pickRecycler = this@createOnGestureListener as TimelineRecyclerView
            if (isSelectionMode && pickRecycler != activeSelectionRecycler) {
                initSelectionRecycler(pickRecycler)
            }
            return super.onSingleTapConfirmed(e)
        }

        // A scroll gesture is let through while the step counter is below 2 with a bottom recycler
        // attached, or below 1 otherwise, and a refused gesture sets isSmoothScrolling. With a
        // count of 1, the gesture passes when both recyclers are attached but not when only the
        // top one is.
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            val allow =
                (updateStepsCounter.get() < 2 && bottomRecyclerHolder.recycler != null) || updateStepsCounter.get() < 1

            if (!allow) {
                isSmoothScrolling = true
            }

            return allow
        }
    }

    /**
     * Records this recycler's half of the scroll-state pair, which re-runs handleUserScrolling,
     * then acts only on idle. An idle stop on the live item scrolls on by half the holder
     * dimension. A stop during a model update whose target is not protected records the current
     * timeline time as the target and shows loading.
     */
    suspend fun RecyclerView.onScrollStateUpdate(newState: Int) {
        val oldPair = recyclersScrollingStateFlow.value
        recyclersScrollingStateFlow.value = if (isTopRecycler()) {
            newState to oldPair.second
        } else {
            oldPair.first to newState
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

        val centerView = getViewInCenter() ?: return
        val model = getModelByView(centerView)

        if (model is TimelineLiveItemModel) {
            val halfHolderWidth = resources
                .getDimension(R.dimen.time_line_holder_height) / 2
            scrollBy(halfHolderWidth.roundToInt(), 0)
        }

        if (timelineModelsUpdateInProgress.value && !ignoreTimeUpdateOnScrollStop) {
            timeToScrollToAfterUpdate = timeOnTimeline
            _isLoading.value = true
        }
    }

    /**
     * Waits for pending layout, then reports a divider when the centered item is a divider. It
     * also reports one when the centered item is a segment whose interpolated center time equals
     * its end time exactly and whose next list item is a divider.
     */
    private suspend fun RecyclerView.isOnDivider(): Boolean {
        blockingWaitForLayout()
        val viewInCentre = getViewInCenter() ?: return false
        val model = getModelByView(viewInCentre) ?: return false
        val adapter = this.adapter as TimelineRecyclerAdapter
        val indexOfModel = adapter.currentList.indexOf(model)
        return model is TimelineDividerItemModel
                || (model is TimelineSegmentItemModel && model.endTime == getTimeByOffset(
            viewInCentre, model
        ) && adapter.currentList[indexOfModel + 1] is TimelineDividerItemModel)
    }

    /**
     * Waits for pending layout before reading the centered item, so a jump just made is reflected.
     */
    private suspend fun RecyclerView.isOnLive(): Boolean {
        blockingWaitForLayout()
        val viewInCentre = getViewInCenter() ?: return false
        val model = getModelByView(viewInCentre) ?: return false
        return model is TimelineLiveItemModel
    }

    /**
     * Finds the first segment after the centered item, jumps this recycler to that segment's start
     * time and returns it. Returns null when nothing is centered or no segment follows.
     */
    private suspend fun RecyclerView.scrollToNextSegmentStart(): TimelineSegmentItemModel? {
        val currentCenterView = getViewInCenter() ?: return null
        val currentModel = getModelByView(currentCenterView) ?: return null
        val adapter = this.adapter as TimelineRecyclerAdapter
        val models = adapter.currentList
        val currentPosition = models.indexOf(currentModel)
        // The last item of the list is left out of the search
        val nextSegment = models.subList(
            fromIndex = currentPosition + 1,
            toIndex = models.size - 1
        ).find {
            it is TimelineSegmentItemModel
        } ?: return null
        jumpToTime(nextSegment.startTime)
        return nextSegment as TimelineSegmentItemModel
    }

    /**
     * Each yield lets other work on the dispatcher run and lets cancellation end the loop; the
     * loop itself has no time limit.
     */
    private suspend fun RecyclerView.blockingWaitForLayout() {
        withContext(Dispatchers.Default) {
            // Waits off the main thread until the pending layout pass has run
            while (isLayoutRequested) {
                yield()
            }
        }
    }

    /**
     * Reports the centered position first, then the time. A segment's time, from targetTime or
     * interpolated from the view's offset, reaches the time listener only while no model update
     * runs. A live item sends Long.MAX_VALUE and resets timeOnTimeline only while
     * isSmoothScrolling is set and never in selection mode. Passing targetView and targetModel
     * lets syncOtherRecycler report a model without looking up the center again.
     */
    internal suspend fun RecyclerView.updateTimelineState(
        targetView: View? = null,
        targetModel: TimelineItemModel? = null,
        targetTime: Long? = null,
    ) {
        sendTimelinePosition(targetView, targetModel)
        val actualView = targetView ?: getViewInCenter() ?: return
        val actualModel = targetModel ?: getModelByView(actualView) ?: return

        if (actualModel is TimelineSegmentItemModel) {
            val time = targetTime ?: getTimeByOffset(actualView, actualModel)

            if (!timelineModelsUpdateInProgress.value) {
                onTimeChangeListener?.invoke(time)
            }
        } else if (actualModel is TimelineLiveItemModel && isSmoothScrolling) {
            if (isSelectionMode)
                return

            onTimeChangeListener?.invoke(Long.MAX_VALUE)
            timeOnTimeline = -1L
        }
    }

    /**
     * timeOnTimeline is updated before the null check, so with nothing centered it becomes -1 even
     * though no position is reported.
     */
    private suspend fun RecyclerView.sendTimelinePosition(
        currentView: View? = null,
        currentModel: TimelineItemModel? = null
    ) {
        getCurrentTimelinePosition(currentView, currentModel).also { current ->
            timeOnTimeline = when (current) {
                is TimelinePosition.Archive -> current.time
                is TimelinePosition.Divider -> current.endTime
                else -> -1L
            }

            timelinePositionChanged(current ?: return)
        }
    }

    /**
     * Maps the centered item to a position. A segment gives its cache key and the interpolated
     * time, live gives Live, and a divider gives its start and end. Any other item type, or a
     * missing view or model, gives null.
     */
    private suspend fun RecyclerView.getCurrentTimelinePosition(
        currentView: View? = null,
        currentModel: TimelineItemModel? = null
    ): TimelinePosition? {
        val actualView = currentView ?: getViewInCenter() ?: return null
        val actualModel = currentModel ?: getModelByView(actualView) ?: return null

        when (actualModel) {
            is TimelineSegmentItemModel -> {
                val timeByPosition = getTimeByOffset(actualView, actualModel)
                return TimelinePosition.Archive(actualModel.cacheKey, timeByPosition)
            }

            is TimelineLiveItemModel -> {
                return TimelinePosition.Live
            }

            is TimelineDividerItemModel -> {
                return TimelinePosition.Divider(actualModel.startTime, actualModel.endTime)
            }

            else -> Unit
        }

        return null
    }

    /**
     * Jumps to a motion boundary in the given direction. The reference time is the interpolated
     * time of a centered segment; for any other centered item, it is the end time of the next
     * item, which must be a segment. Inside a motion, which is checked only when a segment is
     * centered, LEFT goes to that motion's start and the other direction to its end. Outside one,
     * LEFT goes to the end of the nearest motion motionMap returns, and the other direction to its
     * start.
     */
    internal suspend fun RecyclerView.scrollToNearestMotion(findType: MotionMap.FindType) {
        val centerView = getViewInCenter() ?: return
        val centerModel = getModelByView(centerView) ?: return
        var centerSegment: TimelineSegmentItemModel? = null

        val scrollToTime = if (centerModel is TimelineSegmentItemModel) {
            centerSegment = centerModel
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

        val isMotion = centerSegment?.motions?.any {
            it.start <= scrollToTime && it.end >= scrollToTime
        } == true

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

    /**
     * Scrolls the partner recycler to the moment centered in this one. The scroll is the partner's
     * centered item's right edge minus half this recycler's width. The offset gap between the
     * partner's current and target positions is added when their indices differ. How far the
     * target time sits from the target segment's right edge is subtracted, so 40 + 600 − 30
     * scrolls the partner by 610 px. Divider and live targets use this recycler's own center view
     * edge instead.
     */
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
            this,
            centerView,
            targetModel,
            otherList,
            otherModelPositionMap,
            otherCenterModel
        )

        // A missing old or new position is only logged, and the partner stays where it is.
        if (prevPositionData == null || positionData == null) {
            logTimeline(
                "old position pair ${prevPositionData}, old model $otherCenterModel, " +
                        "new position pair $positionData, new model $targetModel"
            )

            return
        }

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

            else -> Unit
        }

        val scrollTargetOffset = (prevViewCenter + adapterDelta - jumpOffsetNew).roundToInt()

        // Removing the partner's scroll listeners keeps this programmatic scroll from firing its
        // onScrolled and starting a sync back into this recycler; its scroll state is set to
        // dragging before the scroll and to idle after it.
        otherRecyclerView.clearOnScrollListeners()
        otherRecyclerView.setScrollState(RecyclerView.SCROLL_STATE_DRAGGING)

        withContext(Dispatchers.Main) {
            otherRecyclerView.scrollBy(scrollTargetOffset, 0)
        }

        otherRecyclerView.setScrollState(RecyclerView.SCROLL_STATE_IDLE)

        // When the partner is the bottom recycler and a target segment was found, state is
        // reported through the partner with that segment; otherwise this recycler reports its own
        // centered model.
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


    /**
     * Finds where in the partner's list the synced time falls. For a segment, the partner's
     * centered model is kept if its span, start included and end excluded, holds the time. Next,
     * its previous and next neighbours are tried with both ends included. Last, a time lookup uses
     * the interval of the partner's first segment. Dividers and live items are matched by their
     * start time in the partner's map.
     */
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
                if (offset in newTargetModel.startTime until newTargetModel.endTime) {
                    newTargetModel.position
                } else {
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

    /**
     * Returns the horizontal scroll that would bring newTargetTime to the center, or 0 when
     * anything needed is missing. It adds the map's offset gap between the centered item and the
     * target item to the centered view's right edge past the center. It then subtracts the
     * target's width remaining right of the time, so 50 + 400 − 75 = 375. Long.MAX_VALUE targets
     * the map's last entry, and a live target subtracts half its width.
     */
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

        val newCenterPosition = if (newTargetTime == Long.MAX_VALUE) {
            targetModelPositionMap.lastEntry()?.value ?: return 0
        } else {
            getItemPositionByTime(newTargetTime, targetModelPositionMap, targetList, tileInterval) ?: return 0
        }
        // A map index at or beyond the list size gives no scroll.
        if (targetList.size <= newCenterPosition.index) {
            return 0
        }
        val itemsOffset = if (currentCenterItemPosition.index == newCenterPosition.index) 0f
        else newCenterPosition.offset - currentCenterItemPosition.offset

        val scrollX = currentCenterView.right - (width / 2)
        val modelForCalculation = targetList[newCenterPosition.index]

        val endOffset = when (modelForCalculation) {
            is TimelineLiveItemModel -> liveWidth / 2f
            is TimelineSegmentItemModel -> getSegmentEndOffset(modelForCalculation, newTargetTime)
            else -> 0f
        }
        return (scrollX + itemsOffset - endOffset).roundToInt()
    }

    /**
     * Runs a full jump on the worker pool. It reports Scrolling, jumps the preferred recycler, and
     * then either snaps forward off a divider or reports the stop position. Finally it clears the
     * update and loading flags and rechecks live visibility. Its end is where the update flag set
     * by jumps and edge requests goes back to false.
     */
    fun forceJumpToTime(time: Long) {
        scope.launch {
            if (MonitorInitDebugLogger.enabled) {
                logde(
                    "MonInit traceId=$debugTraceId " +
                        "stage=timelineController_forceJumpToTime_start " +
                        "time=$time"
                )
            }
            userScrollingStateChanged.invoke(UserScrollingState.Scrolling)
            getMostAccurateRecycler()?.let {
                it.jumpToTime(time)
            }

            // isOnDivider first waits for any pending layout, so it reads the list as placed by
            // the jump's scroll.
            val isOnDivider = getMostAccurateRecycler()?.let { it.isOnDivider() } ?: false
            if (isOnDivider){
                getMostAccurateRecycler()?.let {
                    val nextModel = it.scrollToNextSegmentStart()
                    if (nextModel != null) {
                        scrollingState = UserScrollingState.ScrollStopped(
                            TimelinePosition.Archive(
                                previewCacheKey = nextModel.cacheKey,
                                time = nextModel.startTime
                            )
                        )
                        userScrollingStateChanged.invoke(scrollingState)
                    }
                }
            } else {
                val timelinePosition = getMostAccurateRecycler()?.let {
                    it.getCurrentTimelinePosition()
                } ?: run {
                    // With nothing centered after the jump, both flags are cleared here and the
                    // live visibility check is skipped.
                    timelineModelsUpdateInProgress.value = false
                    _isLoading.value = false
                    return@launch
                }

                // A landing on live also sends Long.MAX_VALUE to the time listener, the value used
                // throughout for live.
                if (timelinePosition is TimelinePosition.Live){
                    onTimeChangeListener?.invoke(Long.MAX_VALUE)
                }

                scrollingState = UserScrollingState.ScrollStopped(timelinePosition)
                userScrollingStateChanged.invoke(scrollingState)
            }

            // The update flag is cleared only after the position has been reported. A return on a
            // null position clears this flag and the loading flag first.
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

    /**
     * Returns the pixel distance from the target time to the item's right edge, rounded up. The
     * width is segmentWidth, scaled by the fraction for fraction segments, and a time outside
     * (start, end] counts as the start. With segmentWidth 100 and a 60,000 ms segment, a time
     * 15,000 ms in gives 100 − 25 = 75, while the start itself gives 100.
     */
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

        val currentItemOffset = if (newTargetTime > newTargetModel.startTime && newTargetTime <= newTargetModel.endTime){
            (newTargetTime - newTargetModel.startTime) * modelTimeFraction
        } else 0f

        return ceil((modelWidth - currentItemOffset).toDouble()).toFloat()
    }

    /** Scrolls to the given time and returns the applied scroll offset. */
    internal suspend fun RecyclerView.jumpToTime(
        newTargetTime: Long
    ): Int = withContext(Dispatchers.Main.immediate) {
        // Main.immediate skips a dispatch when already on the main thread; the selection bars are
        // refreshed right after the scroll so they follow the new offset.
        val scrollXFinal: Int = this@jumpToTime.getScrollOffsetForTime(newTargetTime)

        this@jumpToTime.scrollBy(scrollXFinal, 0)

        updateSelection()

        return@withContext scrollXFinal
    }

    /**
     * Any exception from finding the center view or from switching to the main thread comes back
     * as null, so callers treat it like an empty center.
     */
    private suspend fun RecyclerView.getViewInCenter() : View? {
        return try {
            withContext(Dispatchers.Main.immediate) { this@getViewInCenter.findViewInCenter() }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The model is read from the adapter's current list at the holder's binding position. A holder
     * with no position gives index -1, and the resulting exception is logged and turned into null.
     */
    private fun RecyclerView.getModelByView(view: View): TimelineItemModel? {
        val holder = findContainingViewHolder(view) ?: return null
        return try {
            val adapter = this.adapter as TimelineRecyclerAdapter
            adapter.currentList[holder.bindingAdapterPosition] as TimelineItemModel
        } catch (e: Exception) {
            logE("TimeLineController", "Failed to get model by view ${e.message}")
            null
        }
    }


    // Time under the recycler's horizontal center, interpolated across the segment view.
    private fun RecyclerView.getTimeByOffset(
        view: View,
        model: TimelineSegmentItemModel
    ): Long {
        // The fraction is how far the center lies into the view: a 1000 px recycler and a 200 px
        // view at x 400 give (500 − 400) / 200 = 0.5. For a plain segment whose interval lasts
        // 60,000 ms, that yields its cache-key timestamp plus 30,000 ms. START-side fraction
        // segments interpolate between their own segment times, and END-side ones scale the
        // interval by the fraction. The value is not clamped, so a center outside the view gives a
        // time outside the segment.
        val offset = (width / 2 - view.x) / view.width
        val modelDuration = model.cacheKey.interval.millisecondsDuration
        return when (model) {
            is TimelineFractionSegmentModel -> {
                when (model.segmentSide) {
                    TimelineFractionSegmentModel.SegmentSide.START -> model.segmentTimeStart + ((model.segmentTimeEnd - model.segmentTimeStart) * offset).toLong()
                    TimelineFractionSegmentModel.SegmentSide.END -> model.cacheKey.timeStamp + (modelDuration * model.fraction * offset).toInt()
                }
            }

            else -> model.cacheKey.timeStamp + (modelDuration * offset).toLong()
        }
    }

    /**
     * Reads pixel sizes once, when the top recycler attaches; the live width comes from the same
     * holder-height dimension that onScrollStateUpdate uses.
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

    /**
     * Returns the position of a segment that overlaps the day. It first tries the entry at or
     * before the day's start, if that item is a segment still running then. It then tries the
     * first segment entry keyed inside the day, and otherwise returns null.
     */
    private fun findEarliestSegmentPositionInDay(
        dayStartTime: Long,
        dayEndTime: Long,
        map: NavigableMap<Long, TimelineItemModel.Position>,
        list: List<TimelineItemModel>
    ): TimelineItemModel.Position? {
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
        while (entry != null && entry.key <= dayEndTime) {
            val model = list.getOrNull(entry.value.index)
            if (model is TimelineSegmentItemModel && model.startTime <= dayEndTime) {
                return entry.value
            }
            entry = map.higherEntry(entry.key)
        }

        return null
    }

    /**
     * Walks the entries after the day's end and returns the first segment that starts after it, or
     * null.
     */
    private fun findFirstSegmentPositionAfterDay(
        dayEndTime: Long,
        map: NavigableMap<Long, TimelineItemModel.Position>,
        list: List<TimelineItemModel>
    ): TimelineItemModel.Position? {
        var entry = map.higherEntry(dayEndTime)
        while (entry != null) {
            val model = list.getOrNull(entry.value.index)
            if (model is TimelineSegmentItemModel && model.startTime > dayEndTime) {
                return entry.value
            }
            entry = map.higherEntry(entry.key)
        }
        return null
    }

    /**
     * Resolves a time to a list position through the time-keyed map, falling back to the same
     * day's segments when the time lands in a gap; any exception during the search is logged and
     * gives null.
     */
    private fun getItemPositionByTime(
        time: Long,
        map: NavigableMap<Long, TimelineItemModel.Position>,
        list: List<TimelineItemModel>,
        interval: TileInterval
    ): TimelineItemModel.Position? {

        fun findInProvider(): TimelineItemModel.Position? {
            // A time before the first entry's item starts resolves to that first entry.
            val firstEntry = map.firstEntry()
            if (firstEntry != null) {
                val firstItem = list.getOrNull(firstEntry.value.index) ?: return null
                if (time < firstItem.startTime) {
                    return firstEntry.value
                }
            }

            val startOfDay = getStartOfDayMillis(time)
            val endOfDay = getEndOfDay(Date(time)).timeInMillis

            // The check uses the entry before the last key. A time more than 10,000 ms past that
            // item's end goes to the day's earliest segment, then to the first segment after the
            // day, then to the last entry. A time within those 10,000 ms gives null.
            val lastEntryCandidate = map.lastEntry()?.key ?: return null
            //go to live position if the time is after the last entry
            var lastEntry = map.lowerEntry(lastEntryCandidate)
            if (lastEntry != null) {
                val lastItem = list.getOrNull(lastEntry.value.index) ?: return null
                if (time > lastItem.endTime) {
                    return if (time > lastItem.endTime + 10000L) {
                        findEarliestSegmentPositionInDay(startOfDay, endOfDay, map, list)
                            ?: findFirstSegmentPositionAfterDay(endOfDay, map, list)
                            ?: map.lastEntry().value
                    } else {
                        null
                    }
                }
            }

            // The time is first looked up at the key rounded down to the tile interval, so with
            // 60,000 ms tiles, 125,000 rounds to 120,000. A segment found there that spans the
            // time is returned.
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

            // Next, the entry at or below the time is tried, and a segment still running is
            // returned. A divider spanning the time moves to the entry at its end if that segment
            // starts by the end of the day, else to the day's earliest segment or the first one
            // after the day.
            var previousEntry = map.floorEntry(time)
            if (previousEntry != null) {
                val item = list[previousEntry.value.index]
                if (time < item.endTime) {
                    if (item is TimelineSegmentItemModel) {
                        return previousEntry.value
                    } else if (item is TimelineDividerItemModel) {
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

            // The last stage walks entries upward from the rounded key. An entry whose item
            // started before the time and is a segment is returned when it starts by the end of
            // the day; otherwise the day fallbacks decide. Running out of entries makes the day
            // fallbacks, or the rounded key's entry, the result.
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
                        return if (item.startTime <= endOfDay) {
                            nextEntry.value
                        } else {
                            findEarliestSegmentPositionInDay(startOfDay, endOfDay, map, list)
                                ?: findFirstSegmentPositionAfterDay(endOfDay, map, list)
                        }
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

        return try {
            findInProvider()
        } catch (e: Exception) {
            logE("TimeLineController", e.message, e)
            null
        }
    }

    /**
     * Jumps to a chosen date. The second argument to mergeDateTime is the timeline time when it is
     * a real archive time, else the current clock, since -1 and Long.MAX_VALUE fall outside the
     * tested range. Models are requested for the merged time, which becomes the target for
     * jumpAfterUpdateIfNeeded. The flag set first makes further calls do nothing until
     * forceJumpToTime clears it.
     */
    fun updateTimelineWithDate(date: Date) {
        if (timelineModelsUpdateInProgress.value) return
        timelineModelsUpdateInProgress.value = true
        _isLoading.value = true
        ignoreTimeUpdateOnScrollStop = true
        bothRecyclerHolders.forEach { holder ->
            holder.recycler?.stopScroll()
        }
        val time = mergeDateTime(
            date,
            if (timeOnTimeline in 1..<Long.MAX_VALUE) Date(timeOnTimeline)
            else Date()
        ).time
        timeToScrollToAfterUpdate = time
        modelsUpdateRequested(time)
        onTimeChangeListener?.invoke(time)
    }

    /**
     * Does nothing when the shown recycler already centers the live item. With a known live index
     * and a shown recycler, it jumps in place through forceJumpToTime(Long.MAX_VALUE). Otherwise
     * it requests models around now with Long.MAX_VALUE as the target, which
     * jumpAfterUpdateIfNeeded leaves uncapped.
     */
    suspend fun jumpToLive(reason: String = "unknown") {
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_jumpToLive_start reason=$reason topRecyclerLiveItemIndex=$topRecyclerLiveItemIndex")
        }
        val recycler = getMostAccurateRecycler()

        if (recycler?.isShown == true) {
            if (recycler.isOnLive()) return
        }

        _isLiveVisible.value = true
        if (topRecyclerLiveItemIndex >= 0 && recycler?.isShown == true) {
            forceJumpToTime(Long.MAX_VALUE)
        } else {
            timelineModelsUpdateInProgress.value = true
            _isLoading.value = true
            ignoreTimeUpdateOnScrollStop = true

            bothRecyclerHolders.forEach { holder ->
                holder.recycler?.stopScroll()
            }
            timeToScrollToAfterUpdate = Long.MAX_VALUE
            modelsUpdateRequested(System.currentTimeMillis())
            onTimeChangeListener?.invoke(Long.MAX_VALUE)
        }
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=timelineController_jumpToLive_end reason=$reason")
        }
    }


    /**
     * Jumps in place when the time lies in the bottom list's segment range; otherwise it starts a
     * model update that targets the time. With no bottom adapter nothing happens, and an empty
     * list always takes the update path.
     */
    fun jumpToTime(time: Long) {
        val segmentsList = bottomRecyclerHolder.adapter?.currentList ?: return
        if (segmentsList.isEmpty() || time !in segmentModelsTimeRange(segmentsList)) {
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

    /**
     * Same split as jumpToTime, applied to the selection's left or right time; nothing happens
     * without a selection or a bottom adapter.
     */
    fun jumpToSelectedTime(handleSide: SelectionSide) {
        val time: Long =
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

    /**
     * Enters selection mode. When no selection exists, it creates a four-minute one ending two
     * minutes after the timeline time, but no later than the last segment's end: at 10:00 with
     * data to 10:01, right is 10:01 and left is 09:57. If that case finds no bottom models or
     * segments, only the mode flag changes. The top recycler becomes active when its tiles are one
     * minute long or the bottom recycler is missing.
     */
    fun startSelection() {
        isSelectionMode = true
        if (selectionStateFlow.value == null) {
            val models = bottomRecyclerHolder.adapter?.currentList ?: return
            val lastSegment = models.lastOrNull { it is TimelineSegmentItemModel } ?: return
            val modelsEndTime = lastSegment.endTime
            val startTime = if (timeOnTimeline <= 0) modelsEndTime else timeOnTimeline

            val rightTime =
                min(startTime + 2.minutes.inWholeMilliseconds, modelsEndTime)
            val leftTime = rightTime - 4.minutes.inWholeMilliseconds
            selectionStateFlow.value = TimelineSelection(
                leftTime = leftTime,
                rightTime = rightTime
            )
        }
        val recycler =
            if (topIntervalIsMinute || bottomRecyclerHolder.recycler == null) topRecyclerHolder.recycler
            else bottomRecyclerHolder.recycler
        recycler?.let {
            initSelectionRecycler(it)
        }
    }

    /**
     * Marks which side's bars are active and remembers the recycler for the tap check in
     * onSingleTapConfirmed.
     */
    private fun initSelectionRecycler(recycler: TimelineRecyclerView) {
        _selectionBarsState.value = selectionBarsState.value.copy(
            isTopActive = recycler.isTopRecycler()
        )
        activeSelectionRecycler = recycler
    }

    /**
     * Moves one selection edge to the time under newX. The new time is accepted only if the
     * selection length stays between ten seconds and eight hours; otherwise the call changes
     * nothing. With the right edge at 12:00:00, a left edge from 04:00:00 to 11:59:50 is accepted.
     * The segment under the point, if any, supplies lastUpdatedPreview.
     */
    fun changeSelection(handleType: HandleType, newX: Int, movementDirection: Int) {
        val recycler =
            if (handleType.isTop) topRecyclerHolder.recycler
            else bottomRecyclerHolder.recycler
        if (recycler == null) return

        val screenX = newX.toFloat()
        val newTime = recycler.getTimeAtScreenPoint(screenX, movementDirection) ?: return
        val view = recycler.findChildViewUnder(
            screenX,
            recycler.height / 2f
        )

        val key = view?.let {
            (recycler.getModelByView(it) as? TimelineSegmentItemModel)?.cacheKey
        }
        if (handleType.isLeft) {
            // Without a selection, the copy yields null, so nothing changes even though the bounds
            // fall back to extreme values.
            val rightTime = selectionStateFlow.value?.rightTime ?: Long.MAX_VALUE
            val minLeft = rightTime - maxSelectionDurationMillis
            val maxLeft = rightTime - minSelectionDurationMillis
            if (newTime in minLeft..maxLeft) {
                selectionStateFlow.value = selectionStateFlow.value
                    ?.copy(leftTime = newTime, lastUpdatedPreview = key)
            }
        } else {
            val leftTime = selectionStateFlow.value?.leftTime ?: 0
            val minRight = leftTime + minSelectionDurationMillis
            val maxRight = leftTime + maxSelectionDurationMillis
            if (newTime in minRight..maxRight) {
                selectionStateFlow.value = selectionStateFlow.value
                    ?.copy(rightTime = newTime, lastUpdatedPreview = key)
            }
        }

    }

    /**
     * Sets one edge to exactly the given time and moves the other edge to keep the ten-second to
     * eight-hour bounds; an edge that would be crossed is placed one minute beyond. With right at
     * 10:00:05, setting left to 10:00:00 moves right to 10:00:10, and setting left to 10:05 moves
     * right to 10:06.
     */
    fun setSelection(selectionSide: SelectionSide, time: Long) {
        val selection = selectionStateFlow.value ?: return
        selectionStateFlow.value = if (selectionSide == SelectionSide.Left) {
            val newRightTime =
                if (selection.rightTime < time) {
                    time + 1.minutes.inWholeMilliseconds
                } else {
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

    /**
     * Clears the selection and the mode, then reports the centered state again, so time callbacks
     * resume from the current position.
     */
    fun stopSelection() {
        isSelectionMode = false
        selectionStateFlow.value = null
        scope.launch {
            getMostAccurateRecycler()?.let { it.updateTimelineState() }
        }
    }

    /**
     * Reads the time under a screen x at mid-height. Segments give a linear time across the view,
     * so a point 30% into a 10:00–10:01 segment gives 10:00:18. Dividers give their end when
     * movementDirection is positive and their start otherwise. Anything else, or empty space, goes
     * to retry.
     */
    private fun RecyclerView.getTimeAtScreenPoint(
        x: Float,
        movementDirection: Int,
        retry: Int = 0,
    ): Long? {
        // Shifts the probe point 10px in the movement direction and tries again, at most 10 times
        fun retry(): Long? =
            if (retry < 10) getTimeAtScreenPoint(x + movementDirection * 10, movementDirection, retry + 1)
            else null

        findChildViewUnder(x, (height / 2).toFloat())?.let { underView ->
            return when (val itemModel = getModelByView(underView)) {
                is TimelineSegmentItemModel -> {
                    val localX = x - underView.left
                    val progress = localX / underView.width

                    (progress * (itemModel.endTime - itemModel.startTime)).toLong() + itemModel.startTime
                }

                is TimelineDividerItemModel -> if (movementDirection > 0)
                    itemModel.endTime
                else
                    itemModel.startTime

                else -> {
                    retry()
                }
            }
        } ?: run {
            return retry()
        }
    }

    /**
     * Clamps the pointer labels into the visible width. Each pointer is placed POINT_WIDTH_DP left
     * of its bar. Left pointers stay between START_X_DP and END_X_DP plus one pointer width from
     * the right edge, and right pointers a pointer width further right. At one pixel per dp in a
     * 400 px view, a left bar at 20 gives max(15, −15) = 15, the minimum edge, so the left arrow
     * shows.
     */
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
        if (calculatedRightX < minimumRightX) {
            // With a left of 100, a right of 150 and a 74 px pointer, right must reach 174, so
            // each side moves by 12 px, giving 88 and 162.
            val adjustment = abs(calculatedRightX - minimumRightX) / 2f
            calculatedLeftX -= adjustment
            calculatedRightX += adjustment
        }

        val startTime = Date(leftTimeMillis).toHMSString()
        val endTime = Date(rightTimeMillis).toHMSString()

        // The edge flags compare exact floats. A pointer counts as clamped only when it equals
        // that bound, and the top-pointer flags are set when a pointer sits exactly at its
        // unclamped bar position.
        val isLeftAtMinEdge = calculatedLeftX == allowedLeftXRange.start
        val isLeftAtMaxEdge = calculatedLeftX == leftOriginalX - POINT_WIDTH_DP.dpToPx
        val isRightAtMaxEdge = calculatedRightX == allowedRightXRange.endInclusive
        val isRightAtMinEdge = calculatedRightX == rightOriginalX - POINT_WIDTH_DP.dpToPx

        _pointersState.value =
            SelectionPointersState(
                leftX = calculatedLeftX.toInt(),
                rightX = calculatedRightX.toInt(),
                leftTime = startTime,
                rightTime = endTime,
                showLeftArrow = isLeftAtMinEdge,
                showRightArrow = isRightAtMaxEdge,
                showLeftTopPointer = isLeftAtMaxEdge,
                showRightTopPointer = isRightAtMinEdge,
            )
    }

    /**
     * After 200 ms, live counts as visible when the top list's live index lies from 0 through the
     * last visible position. An index of -1, or one beyond the last visible item such as 40 with
     * 38 visible, gives false. Every scroll callback starts one such check.
     */
    private fun checkLiveVisibility() {
        scope.launch {
            delay(200)
            val currentRecycler = topRecyclerHolder.recycler ?: return@launch

            val lastVisibleItem =
                (currentRecycler.layoutManager as TimelineLinearLayoutManager)
                    .findLastVisibleItemPosition()
            val item = topRecyclerLiveItemIndex
            _isLiveVisible.value = item in 0..lastVisibleItem
        }
    }

    /**
     * Routes timeline traces through the error log under a fixed tag.
     */
    internal fun logTimeline(message: Any?) {
        logE("TimeLineController", message.toString())
    }

    /**
     * Binds one side's recycler, adapter, scroll listener and position map. The side is fixed at
     * creation, while the other fields are swapped on attach and detach.
     */
    inner class RecyclerHolder(
        var recycler: TimelineRecyclerView? = null,
        var adapter: TimelineRecyclerAdapter? = null,
        var scrollListener: OnScrollListener? = null,
        var modelPositionMap: NavigableMap<Long, TimelineItemModel.Position>? = null,
        private val isTopRecycler: Boolean,
    ) {
        fun isTopRecycler() = isTopRecycler

        /**
         * Clears the view's adapter and its scroll hook before dropping the references; the scroll
         * listener and the position map stay in the holder.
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

    /**
     * Each recycler gets its own instance. Scroll callbacks pass the recycler and this controller
     * to action objects run as coroutines, while catchListEdges works directly.
     */
    @Suppress("CognitiveComplexMethod", "ComplexRedundantLet")
    inner class OnScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // When one recycler starts a drag or fling, the other recycler's scrolling is stopped,
            // so only one of them moves on its own.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                newState == RecyclerView.SCROLL_STATE_SETTLING
            ) {
                recyclerView.otherRecycler()?.stopScroll()
            }

            scope.launch(Dispatchers.Main) {
                ScrollStateChangedAction(
                    controller = this@TimelineController,
                    recyclerView = recyclerView,
                    newState = newState,
                )()
            }
        }

        /**
         * Every scroll rechecks live visibility and list edges, refreshes the selection bars for
         * bottom-recycler scrolls, and then either emits a sync for the partner or, with no
         * partner attached, updates the timeline state directly.
         */
        override fun onScrolled(currentRecycler: RecyclerView, dx: Int, dy: Int) {
            checkLiveVisibility()

            scope.launch {
                EdgeCatchAction(
                    controller = this@TimelineController,
                    currentRecycler = currentRecycler,
                    listener = this@OnScrollListener,
                )()
            }

            if (!currentRecycler.isTopRecycler()) updateSelection()

            // If the partner exists but has no scroll listener, the return leaves onScrolled
            // without syncing or updating state.
            currentRecycler.otherRecyclerHolder().let { holder ->
                holder.recycler?.let {
                    holder.scrollListener?.let { scrollListener ->
                        scope.launch {
                            SyncEventEmitter(
                                controller = this@TimelineController,
                                currentRecycler = currentRecycler,
                                otherRecyclerListener = scrollListener,
                            )()
                        }
                    } ?: return
                } ?: run {
                    scope.launch {
                        TimelineStateUpdater(this@TimelineController, currentRecycler)()
                    }
                }
            }
        }

        /**
         * When no update runs and the first visible item is the start-space marker, or the last
         * visible item is the end-space marker, both recyclers stop and models are requested
         * around the current timeline time. Nothing is requested while that time is -1 or 0.
         */
        fun catchListEdges(recycler: RecyclerView) {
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
                        if (currentTimelinePoint > 0L) {
                            timelineModelsUpdateInProgress.value = true
                            bothRecyclerHolders.forEach { holder ->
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
                            bothRecyclerHolders.forEach { holder ->
                                holder.recycler?.stopScroll()
                            }

                            modelsUpdateRequested.invoke(currentTimelinePoint)
                        }
                    }
                }
            }
        }
    }

    /**
     * NO_DATA_RANGE is a one-value range at -10 that marks a list without segments; the pointer
     * constants are dp values converted with dpToPx in updateSelectionPointers.
     */
    private companion object {
        val NO_DATA_RANGE = -10L..-10L

        const val POINTER_WIDTH_DP = 74
        const val POINT_WIDTH_DP = 35
        const val START_X_DP = 15
        const val END_X_DP = 85

        const val DEFAULT_DIVIDER_WIDTH = 5
        const val ERROR_MARGIN = 10
        const val TAG = "TimeLineController"
    }
}
