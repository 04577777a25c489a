/*
 * Handles one sync request: it finds the partner of the emitting recycler, stops its scroll,
 * aligns it to the emitting recycler and attaches the given listener. It then suspends until the
 * partner is idle.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class SyncRecyclerCollector(private val controller: TimelineController) :
    FlowCollector<Pair<RecyclerView, RecyclerView.OnScrollListener>> {
    override suspend fun emit(pair: Pair<RecyclerView, RecyclerView.OnScrollListener>) {
        val currentRecycler = pair.first
        val otherRecyclerListener = pair.second

        // Получаем второй рецикл
        val otherRecycler = with(controller) { currentRecycler.otherRecycler() } ?: return

        // The partner is stopped first, so an ongoing fling does not move it away from the synced
        // position.
        otherRecycler.stopScroll()

        with(controller) { currentRecycler.syncOtherRecycler() }

        // Прикрепляем слушатель
        otherRecycler.addOnScrollListener(otherRecyclerListener)

        // Ожидаем пока на втором рецикле не перестанет происходить скроллинг
        while (otherRecycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            controller.logTimeline("${with(controller) { otherRecycler.isTopRecycler() }} ${otherRecycler.scrollState}")
            // Because emit stays suspended, the next request is handled only after the partner
            // becomes idle.
            delay(250)
        }
    }
}
