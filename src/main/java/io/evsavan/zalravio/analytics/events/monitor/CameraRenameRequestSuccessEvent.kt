/*
 * Although the class name ends in Success, the event is reported under the code
 * "camera_rename_confirmed", with the source type as "camera_type".
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraRenameRequestSuccessEvent(cameraType: CameraSourceType) : AnalyticsEvent() {

    init {
        addParam("camera_type", cameraType.type)
    }

    override val eventCode: String get() {
        return "camera_rename_confirmed"
    }
}
