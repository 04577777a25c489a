/*
 * Event "camera_deleted" with the same single "camera_type" parameter as the delete-request event,
 * for example "shared" for a Shared camera.
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraDeleteSuccessEvent(cameraType: CameraSourceType) : AnalyticsEvent() {

    init {
        addParam("camera_type", cameraType.type)
    }

    override val eventCode: String get() {
        return "camera_deleted"
    }
}
