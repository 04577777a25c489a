package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

/**
 * Parameterless event sent under the code "video_export_success" when export succeeds.
 */
class VideoExportSuccessEvent : AnalyticsEvent() {
    override val eventCode = "video_export_success"
}
