/*
 * Event with no parameters, reported under the code "camera_mode_started".
 */
package io.evsavan.zalravio.analytics.events.camera

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraOpenEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "camera_mode_started"
}
