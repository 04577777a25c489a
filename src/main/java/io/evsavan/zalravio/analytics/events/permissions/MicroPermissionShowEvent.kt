/*
 * Analytics event fired when the microphone permission popup is shown, with no parameters of its
 * own.
 */
package io.evsavan.zalravio.analytics.events.permissions

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class MicroPermissionShowEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "mic_popup_shown"
}
