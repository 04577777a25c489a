/*
 * For each emitted recycler and scroll listener, it stops the controller's other recycler, syncs
 * it, attaches the listener to it, then waits until it is idle.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class RecyclerSyncCollector(private val controller: TimelineController) :
    FlowCollector<Pair<RecyclerView, RecyclerView.OnScrollListener>>{


    override suspend fun emit(value: Pair<RecyclerView, RecyclerView.OnScrollListener>) {
        val recycler = value.first
        val listener = value.second

        // With no other recycler, the pair is skipped.
        val otherRecycler = with(controller) { recycler.otherRecycler() } ?: return

        otherRecycler.stopScroll()
        with(controller) { recycler.syncOtherRecycler() }
        otherRecycler.addOnScrollListener(listener)

        // Polls every 250 ms, so collection resumes only after that recycler is idle.
        while (otherRecycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            controller.logTimeline("${with(controller) { otherRecycler.isTopRecycler() }} ${otherRecycler.scrollState}")
            delay(250)
        }
    }
}
