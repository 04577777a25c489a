package io.evsavan.zalravio.timeline.presentation.view.controller

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class BottomRecyclerWidthCollector(
    private val controller: TimelineController,
) : FlowCollector<Float> {
    override suspend fun emit(width: Float) {
        val selectedTime = controller.currentTimeFlow.value ?: return
        // Zero or negative time means nothing is selected yet, so there is nothing to re-apply.
        if (selectedTime <= 0L) return
        // Give the resized pane time to lay out before re-applying the current time.
        delay(RESIZE_DEBOUNCE_MS)
        // Reads the time before the delay, so a change made during the wait is overwritten.
        controller.handleExternalTimeChange(selectedTime)
    }

    companion object {
        private const val RESIZE_DEBOUNCE_MS = 300L
    }
}
