package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.TimelineRecyclerView
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.domain.motionmap.MotionMap
import io.evsavan.zalravio.timeline.presentation.models.SelectionBarsState
import io.evsavan.zalravio.timeline.presentation.models.SelectionPointersState
import io.evsavan.zalravio.timeline.presentation.models.TimelineInitMode
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.TimelineViewHolderFactoryProvider
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineController(
    private val timeLineViewHolderFactoryProvider: TimelineViewHolderFactoryProvider,
    internal val currentTimeFlow: StateFlow<Long?>,
    private val timelinePositionChanged: (TimelinePosition) -> Unit,
    private val userScrollingStateChanged: (UserScrollingState) -> Unit,
    private val modelsUpdateRequested: (Long?) -> Unit,
    private val initMode: TimelineInitMode,
    private val debugTraceId: String = "moninit-unknown",
) {

    private var activeSelectionRecycler: TimelineRecyclerView? = null
    private var childViewYOffset: Float = 0f
    private var dividerWidth: Float = 0f
    private var ignoreTimeUpdateOnScrollStop: Boolean = false
    private var segmentWidth: Float = 0f
    private var liveWidth: Float = 0f
    private var isSmoothScrolling: Boolean = false
    private var initialModeHandled: Boolean = false
    private var recyclerWidthListener: Job? = null
    private var topIntervalIsMinute: Boolean = false

    internal var isSelectionMode: Boolean = initMode is TimelineInitMode.Selection
    private var onTimeChangeListener: ((time: Long) -> Unit)? = null
    private var onSelectionStateChangedListener: ((selection: TimelineSelection?) -> Unit)? = null
    /**
     * Selection bounds in milliseconds: 8 hours is 28,800,000 and 10 seconds is 10,000.
     */
    private val maxSelectionDurationMillis: Long = 8.toDuration(DurationUnit.HOURS).inWholeMilliseconds
    private val minSelectionDurationMillis: Long = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Four pooled threads run every collector launched below; the handler drops exceptions and
     * SupervisorJob keeps one failing child from cancelling the others, so a crashing collector
     * stops silently.
     */
    private val scope: CoroutineScope = CoroutineScope(
        Executors.newFixedThreadPool(4).asCoroutineDispatcher() + exceptionHandler + SupervisorJob()
    )
    internal val updateStepsCounter: AtomicInteger = AtomicInteger(0)
    private var motionMap: MotionMap = MotionMap()

    private val selectionStateFlow: MutableStateFlow<TimelineSelection?> = MutableStateFlow(null)
    internal val syncEventFlow: MutableSharedFlow<Pair<RecyclerView, RecyclerView.OnScrollListener>> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val userControllingScroll: MutableStateFlow<Pair<Boolean, Boolean>> = MutableStateFlow(false to false)
    private val recyclersScrollingStateFlow: MutableStateFlow<Pair<Int, Int>> = MutableStateFlow(0 to 0)
    /**
     * Selection mode starts as Scrolling, every other mode as stopped at Live, matching
     * isSelectionMode above.
     */
    private var scrollingState: UserScrollingState =
        if (initMode is TimelineInitMode.Selection) {
            UserScrollingState.Scrolling
        } else {
            UserScrollingState.ScrollStopped(TimelinePosition.Live)
        }
    private val timelineModelsUpdateInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * -1 marks that no time is pending or known yet.
     */
    private var timeToScrollToAfterUpdate: Long = -1L
    private var timeOnTimeline: Long = -1L

    /**
     * Loading starts true only when opening the archive at a positive time; Live, Selection or
     * archive time 0 start not loading.
     */
    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(initMode is TimelineInitMode.Archive && initMode.time > 0L)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    internal var topRecyclerLiveItemIndex: Int = -1
    private val _isLiveVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isLiveVisible: StateFlow<Boolean> = _isLiveVisible.asStateFlow()

    private val _pointersState = MutableStateFlow(SelectionPointersState())
    val pointersState: StateFlow<SelectionPointersState> = _pointersState.asStateFlow()

    private val _selectionBarsState = MutableStateFlow(SelectionBarsState())
    val selectionBarsState: StateFlow<SelectionBarsState> = _selectionBarsState.asStateFlow()

    internal val topRecyclerHolder: RecyclerHolder by lazy {
        RecyclerHolder(isTopRecycler = true)
    }
    internal val bottomRecyclerHolder: RecyclerHolder by lazy {
        RecyclerHolder(isTopRecycler = false)
    }

    /**
     * Builds a new two-item list on each read, forcing both lazy holders, top first.
     */
    private val bothRecyclerHolders: List<RecyclerHolder>
        get() = listOf(topRecyclerHolder, bottomRecyclerHolder)

    // Pool limits are keyed by timeline view type
    private val topRecycledViewPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool().apply {
            // Types 0, 1 and 3 get the larger caps; the other six types keep at most one recycled
            // view each.
            setMaxRecycledViews(0, 20)
            setMaxRecycledViews(1, 35)
            setMaxRecycledViews(2, 1)
            setMaxRecycledViews(3, 10)
            setMaxRecycledViews(4, 1)
            setMaxRecycledViews(5, 1)
            setMaxRecycledViews(6, 1)
            setMaxRecycledViews(7, 1)
            setMaxRecycledViews(8, 1)
        }
    }
    private val bottomRecycledViewPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool().apply {
            // The bottom pool caps only types 0, 4, 5, 6 and 8 at one view each; other types keep
            // RecyclerView's default limit.
            setMaxRecycledViews(0, 1)
            setMaxRecycledViews(4, 1)
            setMaxRecycledViews(5, 1)
            setMaxRecycledViews(6, 1)
            setMaxRecycledViews(8, 1)
        }
    }

    init {
        scope.launch {
            // A listener assigned later gets the current selection on its next emission only;
            // replacing it does not replay the value.
            selectionStateFlow.collect { selection ->
                onSelectionStateChangedListener?.invoke(selection)
            }
        }
        scope.launch {
            combine(userControllingScroll, recyclersScrollingStateFlow) { userControlling, scrollStates ->
                userControlling to scrollStates
            }.collect()
        }
        scope.launch {
            withContext(Dispatchers.Main) {
            }
        }
        scope.launch {
            // collectLatest cancels a listener call still running when a newer time arrives; null
            // times are never forwarded.
            currentTimeFlow.collectLatest { time ->
                if (time != null) {
                    onTimeChangeListener?.invoke(time)
                }
            }
        }
    }

    private companion object {
        /**
         * A single-value range at -10, below any real timestamp.
         */
        val NO_DATA_RANGE = -10L..-10L

        const val DEFAULT_DIVIDER_WIDTH = 5
        const val ERROR_MARGIN = 10
        const val TAG = "TimeLineController"
    }
}
