/*
 * Analytics event fired when the camera permission popup is shown, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.permissions

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraPermissionsShowEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "media_popup_shown"
}
