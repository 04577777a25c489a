package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.delay

class LayoutWaiter(
    private val recycler: RecyclerView,
    private val controller: TimeLineController
) {
    suspend fun run() {
        // Polls every 50 ms until laid out, no layout pending, adapter not at its default size,
        // and the user isn't dragging; never times out.
        while (!(
                    recycler.isLaidOut &&
                            !recycler.isLayoutRequested &&
                            !controller.checkAdapterSizeIsDefault(recycler) &&
                            recycler.scrollState != RecyclerView.SCROLL_STATE_DRAGGING
                    )
        ) {
            delay(50)
        }
    }
}
