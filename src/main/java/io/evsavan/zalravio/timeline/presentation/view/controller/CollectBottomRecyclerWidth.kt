package io.evsavan.zalravio.timeline.presentation.view.controller

import kotlinx.coroutines.flow.StateFlow

/**
 * Collects [paneWidth] with [BottomRecyclerWidthCollector]; never returns.
 */
internal suspend fun TimelineController.collectBottomRecyclerWidth(
    paneWidth: StateFlow<Float>,
): Nothing = paneWidth.collect(BottomRecyclerWidthCollector(this))
