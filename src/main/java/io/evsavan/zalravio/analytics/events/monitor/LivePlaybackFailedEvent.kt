/*
 * Event "live_playback_failed" that records the camera id and the playback mode string, "p2p" or
 * "hls", as "mode".
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class LivePlaybackFailedEvent(cameraId: String, playbackType: PlaybackType) : AnalyticsEvent() {

    init {
        addParam("camera_id", cameraId)
        addParam("mode", playbackType.type)
    }

    override val eventCode: String get() {
        return "live_playback_failed"
    }
}
