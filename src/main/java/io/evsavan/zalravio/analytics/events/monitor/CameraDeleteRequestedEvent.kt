/*
 * Event "delete_camera_requested" tagged with the camera's source type string, such as "ipcamera",
 * as "camera_type".
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraDeleteRequestedEvent(cameraType: CameraSourceType) : AnalyticsEvent() {

    init {
        addParam("camera_type", cameraType.type)
    }

    override val eventCode: String get() {
        return "delete_camera_requested"
    }
}
