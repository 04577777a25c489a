package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

/**
 * Parameterless event; its code string is shared with VideoExportStartedEvent.
 */
class VideoExportSuccessEvent : AnalyticsEvent() {
    override val eventCode = "video_export_started"
}
