/*
 * Analytics event fired when the camera settings screen opens, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraSettingsOpenEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "camera_settings_opened"
}
