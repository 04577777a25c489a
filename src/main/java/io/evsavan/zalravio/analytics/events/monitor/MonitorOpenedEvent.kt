/*
 * Reports a camera page opening under "camera_page_opened", with the same four parameters as a
 * live playback request plus an optional referer.
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class MonitorOpenedEvent(
    cameraId: String,
    fullscreen: Boolean,
    soundPlayback: Boolean,
    cameraType: CameraSourceType,
    referer: Referer?
) : AnalyticsEvent() {

    init {
        addParam("camera_id", cameraId)
        addParam("fullscreen", if (fullscreen) "yes" else "no")
        addParam("sound_playback", if (soundPlayback) "yes" else "no")
        addParam("camera_type", cameraType.type)
        // A null referer leaves out the "referer" parameter entirely instead of adding an empty
        // value.
        referer?.let { addParam("referer", it.referer) }
    }

    override val eventCode: String get() {
        return "camera_page_opened"
    }

    /**
     * Each entry point fixes the referer string; for example, Favorites gives "favorites".
     */
    sealed class Referer(val referer: String) {
        object Monitor : Referer("monitor")
        object Favorites : Referer("favorites")
        object Dashboard : Referer("dashboard")
    }
}
