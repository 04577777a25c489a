/*
 * Analytics event "video_export_failed" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class VideoExportFailedEvent : AnalyticsEvent() {
    override val eventCode = "video_export_failed"
}
