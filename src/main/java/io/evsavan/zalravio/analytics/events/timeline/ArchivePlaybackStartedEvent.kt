/*
 * Analytics event "archive_playback_started" that records the playback context: camera id,
 * fullscreen and sound flags, and the camera source type.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent
import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType

class ArchivePlaybackStartedEvent(
    cameraId: String,
    fullscreen: Boolean,
    soundPlayback: Boolean,
    cameraType: CameraSourceType
) : AnalyticsEvent() {
    init {
        addParam("camera_id", cameraId)
        // Booleans become "yes" or "no" strings, so fullscreen=true with soundPlayback=false gives
        // fullscreen=yes and sound_playback=no.
        addParam("fullscreen", if (fullscreen) "yes" else "no")
        addParam("sound_playback", if (soundPlayback) "yes" else "no")
        // The camera_type value is the type string of the CameraSourceType passed in.
        addParam("camera_type", cameraType.type)
    }

    override val eventCode = "archive_playback_started"
}
