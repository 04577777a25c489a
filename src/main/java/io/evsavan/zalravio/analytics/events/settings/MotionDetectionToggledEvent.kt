/*
 * Analytics event for a motion detection toggle, recording the new state and the screen where the
 * change was made.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class MotionDetectionToggledEvent(
    motionDetectionEnabled: Boolean,
    settingsChangeReferer: SettingsChangeReferer
) : AnalyticsEvent() {
    init {
        // The Boolean is sent as the text "yes" or "no", so false gives "no".
        addParam("motion_detection_enabled", if (motionDetectionEnabled) "yes" else "no")
        addParam("referer", settingsChangeReferer.referer)
    }

    override val eventCode: String
        get() = "motion_detection_toggled"
}
