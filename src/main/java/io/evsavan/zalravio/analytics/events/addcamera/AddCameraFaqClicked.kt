/*
 * Event for a tap on a FAQ item in the add-camera flow; it always carries the item's value under
 * "type".
 */
package io.evsavan.zalravio.analytics.events.addcamera

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class AddCameraFaqClicked(val type: AnalyticsFaqType) : AnalyticsEvent() {

    init {
        addParam("type", type.value)
    }

    override val eventCode: String
        get() = "add_camera_faq_clicked"
}
