/*
 * Analytics event with the fixed code waiting_camera_skip and no parameters.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraWaitingSkipEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "waiting_camera_skip"
}
