/*
 * Analytics event "minutes_timeline_scrolled" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class MinutesTimeLineScrolledEvent : AnalyticsEvent() {
    override val eventCode = "minutes_timeline_scrolled"
}
