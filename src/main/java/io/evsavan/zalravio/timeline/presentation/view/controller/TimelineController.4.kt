package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.TimelineRecyclerView
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.timeline.presentation.models.LiveState
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineModelsPayload
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.OnLoadCachedImageError
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineLinearLayoutManager
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineRecyclerAdapter
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.TimelineViewHolderFactoryProvider
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class TimelineController(
    private val timeLineViewHolderFactoryProvider: TimelineViewHolderFactoryProvider,
    private val scope: CoroutineScope,
) {
    private val _isLoading = MutableStateFlow(false)

    private val recyclersScrollingStateFlow: MutableStateFlow<Pair<Int, Int>> =
        MutableStateFlow(RecyclerView.SCROLL_STATE_IDLE to RecyclerView.SCROLL_STATE_IDLE)
    private val userControllingScroll: MutableStateFlow<Pair<Boolean, Boolean>> =
        MutableStateFlow(false to false)
    private val timelineModelsUpdateInProgress = MutableStateFlow(false)

    // state is current pick mode
    var isSelectionMode = false

    val updateStepsCounter = AtomicInteger(0)

    private var activeSelectionRecycler: TimelineRecyclerView? = null
    private var ignoreTimeUpdateOnScrollStop = false
    private var isSmoothScrolling = false
    private var timeToScrollToAfterUpdate = 0L
    private var timeOnTimeline = 0L
    var topRecyclerLiveItemIndex = -1

    /**
     * Waits 300 ms before jumping, giving pending layout or list changes time to settle.
     */
    private suspend fun jumpToAfterDelay(time: Long) {
        delay(300)
        forceJumpToTime(time)
    }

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

        // Holder metrics are initialised once, from the top recycler's context, before either
        // factory builds holders.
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

        val factory = if (recyclerHolder.isTopRecycler) {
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
            onErrorListener = imageErrorListener
        )

        if (isTopRecycler) {
            // Stays -1 when the payload has no live item.
            topRecyclerLiveItemIndex =
                defaultModelPayload.models.indexOfFirst { it is TimelineLiveItemModel }
        }
        adapter.submitList(defaultModelPayload.models)
        recyclerHolder.adapter = adapter
        val listener = OnScrollListener()
        recyclerHolder.scrollListener = listener

        recycler.adapter = adapter
        recycler.layoutManager = TimelineLinearLayoutManager(recycler.context)
        // Animations are turned off so list diffs apply at once and do not move the item under the
        // centre while positions are read.
        recycler.itemAnimator = null

        // nudge the recycler once it has been laid out
        recycler.doOnLayout {
            recycler.nestedScrollBy(
                100,
                0
            )
        }

        recycler.attachOnScrollListener { isUserControlsTimeline ->
            val oldState = userControllingScroll.value
            // Same split as the scroll-state pair: the top recycler writes the first flag, the
            // bottom recycler the second.
            userControllingScroll.value = if (recyclerHolder.isTopRecycler) {
                isUserControlsTimeline to oldState.second
            } else {
                oldState.first to isUserControlsTimeline
            }
        }
        // Hour and minute holders use separate pools, so a view of one kind is never reused by the
        // other recycler.
        recycler.recycledViewPool = if (recyclerHolder.isTopRecycler) {
            getTopRecycledViewPool()
        } else {
            getBottomRecycledViewPool()
        }

        recycler.addOnScrollListener(listener)
        recycler.attachOnTouchListener()
    }

    private fun RecyclerView.attachOnTouchListener() {
        val detector = GestureDetectorCompat(this.context, createOnGestureListener())
        this.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
        }
    }

    private fun RecyclerView.createOnGestureListener() = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTapEvent(event: MotionEvent): Boolean {
            // Only the final up event of the double tap starts handling, so one gesture triggers
            // it once; other events in the sequence return false and are left to the detector.
            if (event.action == MotionEvent.ACTION_UP) {
                scope.launch {
                    this@createOnGestureListener.handleDoubleTap(
                        event,
                        this@TimelineController
                    )
                }
                return true
            }
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val pickRecycler = this@createOnGestureListener as TimelineRecyclerView
            // In pick mode a tap on the other recycler moves the selection to it; tapping the
            // active one changes nothing.
            if (isSelectionMode && pickRecycler != activeSelectionRecycler) {
                initSelectionRecycler(pickRecycler)
            }
            return super.onSingleTapConfirmed(e)
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            // A fling or drag is let through only while fewer than two update steps are pending
            // with a bottom recycler attached, or fewer than one with none; a refused gesture is
            // recorded as smooth scrolling instead.
            val allow =
                (updateStepsCounter.get() < 2 && bottomRecyclerHolder.recycler != null) || updateStepsCounter.get() < 1

            if (!allow) {
                isSmoothScrolling = true
            }

            return allow
        }
    }

    suspend fun RecyclerView.onScrollStateUpdate(newState: Int) {
        val oldPair = recyclersScrollingStateFlow.value
        // Each recycler owns one half of the pair, and the other half is carried over unchanged so
        // the two scroll states never overwrite each other.
        recyclersScrollingStateFlow.value = if (isTopRecycler()) {
            newState to oldPair.second
        } else {
            oldPair.first to newState
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

        val centerView = getViewInCenter() ?: return
        val model = getModelByView(centerView)

        // The live item is never left centred on its edge; it is shifted by half the holder
        // dimension once scrolling has stopped.
        if (model is TimelineLiveItemModel) {
            val halfHolderWidth = resources
                .getDimension(R.dimen.time_line_holder_height) / 2
            scrollBy(halfHolderWidth.roundToInt(), 0)
        }

        // A model update that ends while the list is at rest must restore the current position, so
        // the time under the centre is saved and loading is shown; skipped when the stop was
        // caused by a programmatic jump.
        if (timelineModelsUpdateInProgress.value && !ignoreTimeUpdateOnScrollStop) {
            timeToScrollToAfterUpdate = timeOnTimeline
            _isLoading.value = true
        }
    }

    /**
     * Waits for layout first, otherwise the centre view may be missing or stale and the check
     * would wrongly return false.
     */
    private suspend fun RecyclerView.isOnDivider(): Boolean {
        blockingWaitForLayout()
        val viewInCentre = getViewInCenter() ?: return false
        val model = getModelByView(viewInCentre) ?: return false
        val adapter = this.adapter as TimelineRecyclerAdapter
        val indexOfModel = adapter.currentList.indexOf(model)
        // A segment also counts as on the divider when the centre sits exactly at its end time and
        // the next list item is a divider. The next-item lookup assumes such a segment is never
        // the last model.
        return model is TimelineDividerItemModel
                || (model is TimelineSegmentItemModel && model.endTime == getTimeByOffset(
            viewInCentre, model
        ) && adapter.currentList[indexOfModel + 1] is TimelineDividerItemModel)
    }

    private suspend fun RecyclerView.isOnLive(): Boolean {
        blockingWaitForLayout()
        val viewInCentre = getViewInCenter() ?: return false
        val model = getModelByView(viewInCentre) ?: return false
        return model is TimelineLiveItemModel
    }
}
