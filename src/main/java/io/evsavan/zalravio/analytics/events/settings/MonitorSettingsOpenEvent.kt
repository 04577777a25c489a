/*
 * Analytics event fired when the monitor settings screen opens, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class MonitorSettingsOpenEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "monitors_settings_opened"
}
