/*
 * Event with no parameters, reported under the fixed code "add_camera_qr_scanned".
 */
package io.evsavan.zalravio.analytics.events.addcamera

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class AddCameraQrScanned: AnalyticsEvent() {
    override val eventCode: String
        get() = "add_camera_qr_scanned"
}
