package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import androidx.paging.PagingData

import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow событий, пропущенный через [SelectedDayEventsCollector]:
 * отфильтровывает события, которые не попадают в выбранную пользователем дату,
 * и превращает оставшиеся в [EventUi] для списка.
 */
class SelectedDayEventsFlow(
    private val upstream: Flow<PagingData<EventEntity>>,
    private val selectedTypes: ImmutableSet<CameraEventType>,
    private val viewModel: MonitorViewModel
) : Flow<PagingData<EventUi>> {
    /**
     * Each collect starts a new upstream collection; the types set is fixed at construction, so
     * changing the filter needs a new flow instance.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<EventUi>>) {
        upstream.collect(SelectedDayEventsCollector(collector, selectedTypes, viewModel))
    }
}
