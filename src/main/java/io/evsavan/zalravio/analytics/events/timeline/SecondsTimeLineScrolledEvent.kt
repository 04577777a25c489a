/*
 * Analytics event "seconds_timeline_scrolled" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SecondsTimeLineScrolledEvent : AnalyticsEvent() {
    override val eventCode = "seconds_timeline_scrolled"
}
