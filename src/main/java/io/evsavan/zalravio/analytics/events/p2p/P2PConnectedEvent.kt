/*
 * Analytics event coded p2p_monitor_connected that passes the given camera id to addParam under
 * the key camera_id.
 */
package io.evsavan.zalravio.analytics.events.p2p

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class P2PConnectedEvent(cameraId: String) : AnalyticsEvent() {
    init {
        addParam("camera_id", cameraId)
    }

    override val eventCode: String
        get() = "p2p_monitor_connected"
}
