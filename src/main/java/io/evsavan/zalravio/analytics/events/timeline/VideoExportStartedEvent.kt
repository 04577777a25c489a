/*
 * Analytics event "video_export_started" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class VideoExportStartedEvent : AnalyticsEvent() {
    override val eventCode = "video_export_started"
}
