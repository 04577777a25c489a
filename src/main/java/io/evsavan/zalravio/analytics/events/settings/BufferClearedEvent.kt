/*
 * Analytics event fired when deleting recordings is confirmed, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class BufferClearedEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "recordings_delete_confirmed"
}
