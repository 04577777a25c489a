/*
 * Analytics event "archive_date_tapped" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class DatePickedEvent : AnalyticsEvent() {
    override val eventCode = "archive_date_tapped"
}
