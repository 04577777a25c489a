/*
 * Analytics event "hours_timeline_scrolled" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class HourTimeLineScrolledEvent : AnalyticsEvent() {
    override val eventCode = "hours_timeline_scrolled"
}
