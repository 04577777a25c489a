/*
 * Sets out how a controller drives a timeline shown in two recycler views, a top one and a bottom
 * one. Callers observe selection bars, pointers, live visibility and loading through read-only
 * StateFlows. They send commands through methods for selection, jumping and model updates, and
 * they get callbacks through setter-registered lambdas. Each attach method has a matching detach
 * method.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.TimelineRecyclerView

import io.evsavan.zalravio.cameracontainer.presentation.view.SelectionSide
import io.evsavan.zalravio.timeline.presentation.models.TimeLineModelsPayloadOld
import io.evsavan.zalravio.timeline.presentation.models.HandleType
import io.evsavan.zalravio.timeline.presentation.models.SelectionBarsState
import io.evsavan.zalravio.timeline.presentation.models.SelectionPointersState
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.OnLoadCachedImageError

import java.util.Date

import kotlinx.coroutines.flow.StateFlow

interface ITimeLineController {
    val selectionBarsState: StateFlow<SelectionBarsState>
    val pointersState: StateFlow<SelectionPointersState>
    val isLiveVisible: StateFlow<Boolean>
    val isLoading: StateFlow<Boolean>

    fun startSelection()
    fun setOnSelectionStateChangeListener(listener: (TimelineSelection) -> Unit)
    /**
     * The handle named by handleType moves to the horizontal position newX, with movementDirection
     * passed along as a plain Int.
     */
    fun changeSelection(handleType: HandleType, newX: Int, movementDirection: Int)
    fun detachBottomRecycler()

    fun detachTopRecycler()
    fun stopSelection()
    fun forceJumpToTime(time: Long)
    fun jumpToTime(time: Long)
    fun jumpToSelectedTime(handleSide: SelectionSide)
    fun updateTimelineWithDate(date: Date)
    fun jumpToLive()
    fun setOnTimeChangeListener(listener: (Long) -> Unit)
    fun detachOnTimeChangeListener()
    /**
     * The second payload in the pair is nullable, so an update can omit it.
     */
    fun updateModels(payloads: Pair<TimeLineModelsPayloadOld, TimeLineModelsPayloadOld?>)
    /**
     * Binds a recycler together with its default payload, an error callback for cached image
     * loads, and a lifecycle owner.
     */
    fun attachBottomRecycler(
        recycler: TimelineRecyclerView,
        defaultModelPayload: TimeLineModelsPayloadOld,
        imageLoadErrorListener: OnLoadCachedImageError,
        lifecycleOwner: LifecycleOwner
    )

    fun attachTopRecycler(
        recycler: TimelineRecyclerView,
        defaultModelPayload: TimeLineModelsPayloadOld,
        imageLoadErrorListener: OnLoadCachedImageError,
        lifecycleOwner: LifecycleOwner
    )

    fun setListUpdateRequestedListener(listener: (Long) -> Unit)
    fun setSelection(selectionSide: SelectionSide, time: Long)
}
