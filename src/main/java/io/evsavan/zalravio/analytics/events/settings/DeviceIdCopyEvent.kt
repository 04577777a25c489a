/*
 * Analytics event fired when the device identifier is copied, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class DeviceIdCopyEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "device_identifier_copied"
}
