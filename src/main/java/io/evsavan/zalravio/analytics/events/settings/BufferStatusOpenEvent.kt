/*
 * Analytics event fired when the uploading info screen is shown, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class BufferStatusOpenEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "uploading_info_shown"
}
