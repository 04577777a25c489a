/*
 * Analytics event fired when deleting recordings is requested, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class BufferClearRequestedEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "recordings_delete_requested"
}
