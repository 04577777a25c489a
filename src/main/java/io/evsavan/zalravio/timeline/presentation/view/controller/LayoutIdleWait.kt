package io.evsavan.zalravio.timeline.presentation.view.controller

import kotlinx.coroutines.delay

/**
 * Suspends, polling every 50ms, while either the top or the bottom recycler
 * is in a layout pass.
 */
internal suspend fun TimelineController.waitForLayoutIdle() {
    // A recycler that is null counts as idle, so a missing recycler never blocks the wait.
    while (
        (topRecyclerHolder.recycler?.isInLayoutProcess() == true) ||
        (bottomRecyclerHolder.recycler?.isInLayoutProcess() == true)
    ) {
        // Loops with no timeout while either recycler stays in layout.
        delay(50L)
    }
}
