/*
 * Pairs the selected date with the selected event types as one value, with the date first and the
 * types second, without checking either.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date
import kotlinx.collections.immutable.ImmutableSet

internal class EventsFlowDateAndTypes {
    fun combine(
        date: Date,
        selectedTypes: ImmutableSet<CameraEventType>
    ): Pair<Date, ImmutableSet<CameraEventType>> = date to selectedTypes
}
