/*
 * Builds the "settings_changed" analytics event from one camera's settings. Each boolean becomes
 * "yes" or "no", and Referer's lowercase text records which screen the change came from.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage.settings

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class SettingsChangedEvent(
    referer: Referer,
    audio: Boolean,
    flashlight: Boolean,
    motionDetection: Boolean?,
    wifiOnly: Boolean,
    cameraId: String,
) : AnalyticsEvent() {

    /**
     * Overriding toString lets Referer be passed with toString() as its lowercase text, such as
     * "monitor", rather than the constant name MONITOR.
     */
    enum class Referer(
        private val text: String,
    ) {
        CAMERA("camera"),
        MONITOR("monitor");

        override fun toString(): String {
            return text
        }
    }

    init {
        setEventName("settings_changed")
        addParameter("referer", referer.toString())
        addParameter("audio", if (audio) "yes" else "no")
        addParameter("flashlight", if (flashlight) "yes" else "no")
        // A null motionDetection leaves out the motion_detection parameter entirely instead of
        // sending "no".
        if (motionDetection != null) {
            addParameter("motion_detection", if (motionDetection) "yes" else "no")
        }
        addParameter("wifi", if (wifiOnly) "yes" else "no")
        addParameter("cameraId", cameraId)
    }
}
