/*
 * Decides whether a stored event belongs in the feed: its type must be selected or unknown, its
 * camera must be one of the current ones, and it must start within the selected day.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet

internal class EventEntityFilter(
    private val selectedTypes: ImmutableSet<CameraEventType>,
    private val currentCameraIds: ImmutableSet<String>,
    private val model: EventFeedViewModel
) {
    fun matches(entity: EventEntity): Boolean {
        // Unknown event types always pass the type filter
        if ((entity.type == CameraEventType.Unknown || selectedTypes.contains(entity.type)) &&
            currentCameraIds.contains(entity.cameraId)
        ) {
            // The date is read from the live state on every call, so a new selection takes effect
            // on the next match without rebuilding the filter.
            val selectedDate = model.container.stateFlow.value.selectedDate
            val startOfDay = selectedDate.getStartOfDay().time
            val endOfDay = selectedDate.getEndOfDay().time
            // The range is inclusive, so a start time equal to end-of-day still matches.
            return (startOfDay..endOfDay).contains(entity.startTime)
        }
        return false
    }
}
