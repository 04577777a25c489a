/*
 * Suspends the caller until the recycler is laid out, has no pending layout request and is not
 * being dragged.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

internal class BlockingLayoutWaiter(private val recycler: RecyclerView) {

    suspend operator fun invoke() {
        while (
            !recycler.isLaidOut ||
            recycler.isLayoutRequested ||
            recycler.scrollState == RecyclerView.SCROLL_STATE_DRAGGING
        ) {
            // Polls every 50 ms, and keeps suspending until cancelled if these conditions never
            // hold.
            delay(50)
        }
    }

}
