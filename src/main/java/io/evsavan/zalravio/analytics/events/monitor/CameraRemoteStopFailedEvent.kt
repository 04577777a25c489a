package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

/**
 * Event with no parameters, identified only by its event code.
 */
class CameraRemoteStopFailedEvent : AnalyticsEvent() {
    override fun getEventCode(): String {
        return "camera_remote_stop_failed"
    }
}
