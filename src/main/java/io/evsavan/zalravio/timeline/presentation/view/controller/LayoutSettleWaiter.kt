/*
 * Suspends until neither the top nor the bottom recycler is in a layout pass, re-checking both
 * every 50 ms; a holder with no recycler counts as settled.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import kotlinx.coroutines.delay

internal class LayoutSettleWaiter(
    private val controller: TimelineController,
) {
    suspend operator fun invoke() {
        while (true) {
            val topInLayout = controller.topRecyclerHolder.recycler
                ?.let { with(controller) { it.isInLayoutProcess() } } ?: false

            val bottomInLayout = controller.bottomRecyclerHolder.recycler
                ?.let { with(controller) { it.isInLayoutProcess() } } ?: false

            // There is no timeout, so the caller waits as long as either recycler stays in layout.
            if (!topInLayout && !bottomInLayout) break

            delay(LAYOUT_SETTLE_POLL_MS)
        }
    }

    companion object {
        private const val LAYOUT_SETTLE_POLL_MS = 50L
    }
}
