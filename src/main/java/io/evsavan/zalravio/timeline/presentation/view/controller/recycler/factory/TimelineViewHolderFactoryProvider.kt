/*
 * An injectable provider that builds a new TimelineViewHolderFactory on each call. Both methods
 * pass the lifecycle owner and the three state flows straight through. They differ only in
 * TimelineType: UPPER for the hour factory and LOWER for the minute factory. Callers that need one
 * factory per row must keep the returned instance themselves.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory

import androidx.lifecycle.LifecycleOwner

import io.evsavan.zalravio.timeline.presentation.models.LiveState

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

class TimelineViewHolderFactoryProvider @Inject constructor() {

    fun getHourViewHolderFactory(
        lifecycleOwner: LifecycleOwner,
        fullHeightFractionStateFlow: StateFlow<Float>,
        paneWidthStateFlow: StateFlow<Float>,
        liveStateFlow: StateFlow<LiveState>
    ): TimelineViewHolderFactory {
        // No state is kept here, so flows passed to both methods drive both factories.
        return TimelineViewHolderFactory(
            timeLineType = TimelineViewHolderFactory.TimelineType.UPPER,
            lifecycleOwner = lifecycleOwner,
            fullHeightFractionStateFlow = fullHeightFractionStateFlow,
            paneWidthStateFlow = paneWidthStateFlow,
            liveStateFlow = liveStateFlow
        )
    }

    fun getMinuteViewHolderFactory(
        lifecycleOwner: LifecycleOwner,
        fullHeightFractionStateFlow: StateFlow<Float>,
        paneWidthStateFlow: StateFlow<Float>,
        liveStateFlow: StateFlow<LiveState>
    ): TimelineViewHolderFactory {
        return TimelineViewHolderFactory(
            timeLineType = TimelineViewHolderFactory.TimelineType.LOWER,
            lifecycleOwner = lifecycleOwner,
            fullHeightFractionStateFlow = fullHeightFractionStateFlow,
            paneWidthStateFlow = paneWidthStateFlow,
            liveStateFlow = liveStateFlow
        )
    }
}
