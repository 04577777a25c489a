/*
 * Orders events by ascending start time, and events with equal start times compare as zero.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi

private class EventUiStartTimeComparator : Comparator<EventUi> {
    override fun compare(o1: EventUi, o2: EventUi): Int = compareValues(o1.startTime, o2.startTime)
}
