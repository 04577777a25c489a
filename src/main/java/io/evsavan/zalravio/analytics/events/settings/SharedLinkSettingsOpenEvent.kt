/*
 * Analytics event fired when the shared link settings screen opens, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SharedLinkSettingsOpenEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "link_settings_opened"
}
