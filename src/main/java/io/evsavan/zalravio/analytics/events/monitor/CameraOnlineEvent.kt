/*
 * Event "camera_online" that records both the camera id as "camera_id" and its source type string
 * as "camera_type".
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraOnlineEvent(cameraId: String, cameraType: CameraSourceType) : AnalyticsEvent() {

    init {
        addParam("camera_id", cameraId)
        addParam("camera_type", cameraType.type)
    }

    override val eventCode: String get() {
        return "camera_online"
    }
}
