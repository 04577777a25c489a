package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.TimelineRecyclerView
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.presentation.models.LiveState
import io.evsavan.zalravio.timeline.presentation.models.SelectionBarsState
import io.evsavan.zalravio.timeline.presentation.models.SelectionPointersState
import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.OnLoadCachedImageError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

// This file is one excerpt of a larger class. It holds the scroll handling,
// external time change handling, recycler lookup and recycler attachment.
// Members used here but declared elsewhere in the class:
//   val topRecyclerHolder: RecyclerHolder
//   val bottomRecyclerHolder: RecyclerHolder
//   private fun listenBottomRecyclerWidth(paneWidthStateFlow: StateFlow<Float>)
//   private suspend fun RecyclerView.isOnDivider(): Boolean
//   private suspend fun RecyclerView.scrollToNextSegmentStart(): TimelineSegmentItemModel?
//   suspend fun RecyclerView.getCurrentTimelinePosition(view: View? = null, model: TimelineItemModel? = null): TimelinePosition?
//   private suspend fun RecyclerView.jumpToTime(time: Long): Int
//   fun jumpToTime(time: Long)
//   inner class RecyclerHolder
//   fun attachRecycler(recycler: TimelineRecyclerView, defaultModelPayload: TimelineModelsPayload, imageLoadErrorListener: OnLoadCachedImageError, lifecycleOwner: LifecycleOwner, isTop: Boolean, fullHeightFractionStateFlow: StateFlow<Float>, paneWidthStateFlow: StateFlow<Float>, liveStateFlow: StateFlow<LiveState>)
class TimelineController {

    private var onSelectionStateChangedListener: ((TimelineSelection) -> Unit)? = null
    private var onTimeChangeListener: ((Long) -> Unit)? = null

    private lateinit var timelinePositionChanged: (TimelinePosition) -> Unit
    private lateinit var userScrollingStateChanged: (UserScrollingState) -> Unit

    private lateinit var scope: CoroutineScope

    private val bottomRecycledViewPool by lazy {
        // View types 0 and 1 get large pools so fast scrolling of many items reuses views instead
        // of inflating them; the other types keep few.
        RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(0, 50)
            setMaxRecycledViews(1, 1000)
            setMaxRecycledViews(2, 1)
            setMaxRecycledViews(3, 10)
            setMaxRecycledViews(4, 1)
            setMaxRecycledViews(5, 1)
            setMaxRecycledViews(6, 1)
            setMaxRecycledViews(7, 1)
            setMaxRecycledViews(8, 1)
        }
    }

    private lateinit var scrollingState: UserScrollingState

    private lateinit var timelineModelsUpdateInProgress: MutableStateFlow<Boolean>
    private lateinit var isLoading: StateFlow<Boolean>
    private lateinit var isLiveVisible: StateFlow<Boolean>
    private lateinit var pointersState: StateFlow<SelectionPointersState>
    private lateinit var selectionBarsState: StateFlow<SelectionBarsState>

    fun isLoading(): StateFlow<Boolean> = isLoading

    fun isLiveVisible(): StateFlow<Boolean> = isLiveVisible

    fun getPointersState(): StateFlow<SelectionPointersState> = pointersState

    fun getSelectionBarsState(): StateFlow<SelectionBarsState> = selectionBarsState

    internal suspend fun handleUserScrolling(
        userScrolling: Pair<Boolean, Boolean>,
        recyclersScrolling: Pair<Int, Int>
    ) {
        val (topRecyclerDragging, bottomRecyclerDragging) = userScrolling
        val (topRecyclerScrollState, bottomRecyclerScrollState) = recyclersScrolling
        // A recycler counts as user-scrolled only while it is both dragged and not idle, so a
        // fling after the finger lifts keeps the state unchanged rather than reporting a stop.
        val isUserScrolling = (topRecyclerDragging && topRecyclerScrollState != SCROLL_STATE_IDLE) ||
                (bottomRecyclerDragging && bottomRecyclerScrollState != SCROLL_STATE_IDLE)
        if (isUserScrolling) {
            scrollingState = UserScrollingState.Scrolling
            userScrollingStateChanged(scrollingState)
        } else if (scrollingState == UserScrollingState.Scrolling &&
            !topRecyclerDragging && topRecyclerScrollState == SCROLL_STATE_IDLE &&
            !bottomRecyclerDragging && bottomRecyclerScrollState == SCROLL_STATE_IDLE
        ) {
            // A scroll that stopped on a divider snaps to the start of the next segment
            if (getMostAccurateRecycler()?.isOnDivider() == true) {
                // The recycler is looked up again after the suspend call because the bottom
                // recycler may have been detached meanwhile, falling back to the top one.
                val segmentModel = getMostAccurateRecycler()?.scrollToNextSegmentStart()
                // When no next segment is found, the state stays Scrolling, so a later idle tick
                // retries the divider check.
                if (segmentModel != null) {
                    val timelinePosition = TimelinePosition.Archive(
                        segmentModel.cacheKey,
                        segmentModel.startTime
                    )
                    // The snapped position is pushed to the position listener before the stop is
                    // reported, since the recycler was moved programmatically and the user did not
                    // land there.
                    timelinePositionChanged(timelinePosition)
                    scrollingState = UserScrollingState.ScrollStopped(timelinePosition)
                    userScrollingStateChanged(scrollingState)
                }
            } else {
                val timelinePosition =
                    getMostAccurateRecycler()?.getCurrentTimelinePosition() ?: return
                scrollingState = UserScrollingState.ScrollStopped(timelinePosition)
                userScrollingStateChanged(scrollingState)
            }
        }
    }

    internal suspend fun handleExternalTimeChange(currentTime: Long) {
        val currentRecycler = getMostAccurateRecycler() ?: return

        val map = (currentRecycler.currentRecyclerHolder()).modelPositionMap ?: return

        // Only the first entry normally matters: either branch returns non-null and breaks the
        // loop, except when no listener is set in the first branch, in which case the next entry
        // is tried. An empty map does nothing.
        for ((time, _) in map) {
            val result = when {
                // A time earlier than the map's first key is passed to the listener instead of
                // jumping, but only while models are not being rebuilt; during a rebuild the
                // recycler jumps anyway.
                currentTime < time && !timelineModelsUpdateInProgress.value -> {
                    onTimeChangeListener?.invoke(currentTime)
                }

                else -> {
                    // Scrolling the recycler touches views, so the jump runs on the main thread
                    // regardless of the caller's dispatcher.
                    withContext(Dispatchers.Main) {
                        currentRecycler.jumpToTime(currentTime)
                    }
                }
            }
            if (result != null) break
        }
    }

    internal fun RecyclerView.otherRecycler(): TimelineRecyclerView? =
        (if (isTopRecycler()) bottomRecyclerHolder else topRecyclerHolder).recycler

    /**
     * Any recycler that is not the top one, including a detached or unknown one, resolves to the
     * top holder.
     */
    private fun RecyclerView.otherRecyclerHolder(): RecyclerHolder =
        if (this != topRecyclerHolder.recycler) topRecyclerHolder else bottomRecyclerHolder

    /**
     * Any recycler that is not the top one resolves to the bottom holder, so callers get a holder
     * even for an unknown recycler.
     */
    private fun RecyclerView.currentRecyclerHolder(): RecyclerHolder =
        if (this == topRecyclerHolder.recycler) topRecyclerHolder else bottomRecyclerHolder

    internal fun RecyclerView.isTopRecycler(): Boolean {
        return topRecyclerHolder.recycler == this
    }

    /**
     * The bottom recycler is preferred whenever attached, with the top one as fallback; null only
     * when neither is attached.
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

    fun attachTopRecycler(
        recycler: TimelineRecyclerView,
        defaultModelPayload: TimelineModelsPayload,
        imageLoadErrorListener: OnLoadCachedImageError,
        lifecycleOwner: LifecycleOwner,
        fullHeightFractionStateFlow: StateFlow<Float>,
        paneWidthStateFlow: StateFlow<Float>,
        liveStateFlow: StateFlow<LiveState>
    ) {
        attachRecycler(
            recycler,
            defaultModelPayload,
            imageLoadErrorListener,
            lifecycleOwner,
            true,
            fullHeightFractionStateFlow,
            paneWidthStateFlow,
            liveStateFlow
        )
    }

    fun detachTopRecycler() {
        topRecyclerHolder.detachRecycler()
        // Cancelling the scope's job stops every coroutine the controller launched, including ones
        // serving the bottom recycler, not just the top one's.
        scope.coroutineContext[Job]?.cancel()
    }

    fun attachBottomRecycler(
        recycler: TimelineRecyclerView,
        defaultModelPayload: TimelineModelsPayload,
        imageLoadErrorListener: OnLoadCachedImageError,
        lifecycleOwner: LifecycleOwner,
        fullHeightFractionStateFlow: StateFlow<Float>,
        paneWidthStateFlow: StateFlow<Float>,
        liveStateFlow: StateFlow<LiveState>
    ) {
        attachRecycler(
            recycler,
            defaultModelPayload,
            imageLoadErrorListener,
            lifecycleOwner,
            false,
            fullHeightFractionStateFlow,
            paneWidthStateFlow,
            liveStateFlow
        )
        // Only the bottom recycler follows the pane width, so this listener is started here and
        // never for the top recycler.
        listenBottomRecyclerWidth(paneWidthStateFlow)
    }
}
