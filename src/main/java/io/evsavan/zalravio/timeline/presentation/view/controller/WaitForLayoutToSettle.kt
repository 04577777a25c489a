package io.evsavan.zalravio.timeline.presentation.view.controller

import kotlinx.coroutines.delay

/**
 *
 *   Suspends until neither the top nor the bottom recycler is in
 *   a layout pass, checking every 50 ms.
 *
 */
internal suspend fun TimelineController.waitForLayoutToSettle() {
    while (true) {
        // A null recycler counts as settled, so the loop ends once both are null or idle.
        if (topRecyclerHolder.recycler?.isInLayoutProcess() == true || bottomRecyclerHolder.recycler?.isInLayoutProcess() == true) {
            // The delay suspends rather than blocks, so cancelling the coroutine ends the wait.
            delay(50)
        } else {
            break
        }
    }
}
