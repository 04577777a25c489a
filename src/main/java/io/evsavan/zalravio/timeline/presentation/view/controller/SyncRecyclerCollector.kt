package io.evsavan.zalravio.timeline.presentation.view.controller

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class SyncRecyclerCollector(private val controller: TimelineControllerImpl) :
    FlowCollector<Pair<RecyclerView, RecyclerView.OnScrollListener>> {
    override suspend fun emit(pair: Pair<RecyclerView, RecyclerView.OnScrollListener>) {
        val currentRecycler = pair.first
        val otherRecyclerListener = pair.second

        // Получаем второй рецикл
        val otherRecycler = controller.otherRecycler(currentRecycler) ?: return

        // Stops any fling on the other list first so it cannot overwrite the position being
        // synced.
        otherRecycler.stopScroll()

        controller.syncOtherRecycler(currentRecycler)

        // Прикрепляем слушатель
        otherRecycler.addOnScrollListener(otherRecyclerListener)

        // Ожидаем пока на втором рецикле не перестанет происходить скроллинг
        while (otherRecycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            controller.logTimeline("${controller.isTopRecycler(otherRecycler)} ${otherRecycler.scrollState}")
            delay(250)
        }
    }
}
