package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType

import kotlinx.collections.immutable.ImmutableSet

/**
 * Событие: подходит ли его тип под фильтр (Unknown проходит всегда)
 * и попадает ли startTime в календарный день, выбранный пользователем.
 */
internal fun MonitorViewModel.isInSelectedDay(
    entity: EventEntity,
    selectedTypes: ImmutableSet<CameraEventType>
): Boolean {
    if (entity.type != CameraEventType.Unknown && !selectedTypes.contains(entity.type)) return false
    // The day is read from state on each call, so a date change affects events filtered
    // afterwards, not ones already emitted.
    val selectedDate = state.value.selectedDate
    val dayStart = selectedDate.getStartOfDay().time
    val dayEnd = selectedDate.getEndOfDay().time
    // Both bounds are inclusive, so an event starting exactly at the day's end still counts.
    return entity.startTime in dayStart..dayEnd
}
