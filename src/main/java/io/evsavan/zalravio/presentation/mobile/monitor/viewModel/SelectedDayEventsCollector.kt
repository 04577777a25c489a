package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map

import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор, который фильтрует эмиссии событий
 * и превращает их в [EventUi].
 *
 * Фильтруем две вещи:
 * 1. По типу события — учитываем только те, тип которых
 *    попадает в набор [selectedTypes]; события типа Unknown проходят всегда.
 * 2. По дате события — startTime события должен
 *    попадать в календарный день,
 *    выбранный в состоянии на момент фильтрации.
 *
 * Если событие не проходит хотя бы одну проверку, оно отбрасывается.
 */
class SelectedDayEventsCollector(
    private val collector: FlowCollector<PagingData<EventUi>>,
    private val selectedTypes: ImmutableSet<CameraEventType>,
    private val viewModel: MonitorViewModel
) : FlowCollector<PagingData<EventEntity>> {
    /**
     * Filtering and mapping are lazy transformations of each page, so isInSelectedDay runs as
     * items load, with the selected date current at that time.
     */
    override suspend fun emit(value: PagingData<EventEntity>) {
        // Filter runs before map so rejected entities are never converted; each upstream
        // PagingData yields exactly one downstream emission.
        collector.emit(
            value
                .filter { entity ->
                    viewModel.isInSelectedDay(entity, selectedTypes)
                }
                .map { entity -> entity.toEventUi() })
    }
}
