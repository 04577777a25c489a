/*
 * Event "live_playback_requested" with four parameters: the camera id, the camera source type, and
 * two boolean flags.
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class LivePlaybackRequestedEvent(
    cameraId: String,
    fullscreen: Boolean,
    soundPlayback: Boolean,
    cameraType: CameraSourceType
) : AnalyticsEvent() {

    init {
        addParam("camera_id", cameraId)
        // Each boolean becomes the string "yes" or "no"; for example, fullscreen = false gives
        // "no".
        addParam("fullscreen", if (fullscreen) "yes" else "no")
        addParam("sound_playback", if (soundPlayback) "yes" else "no")
        addParam("camera_type", cameraType.type)
    }

    override val eventCode: String get() {
        return "live_playback_requested"
    }
}
