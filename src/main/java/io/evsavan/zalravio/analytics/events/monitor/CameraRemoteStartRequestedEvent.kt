/*
 * Parameterless event "camera_remote_start_requested", with no camera id or type attached.
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraRemoteStartRequestedEvent : AnalyticsEvent() {
    override val eventCode: String get() {
        return "camera_remote_start_requested"
    }
}
