/*
 * Analytics event "archive_playback_requested" that passes the given camera id to addParam under
 * "camera_id".
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class ArchivePlaybackRequestedEvent(
    cameraId: String,
) : AnalyticsEvent() {
    init {
        addParam("camera_id", cameraId)
    }

    override val eventCode = "archive_playback_requested"
}
