/*
 * Analytics event for a Wi-Fi-only toggle, recording the new state and the screen where it
 * changed.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class WifiOnlyToggledEvent(
    wifiOnly: Boolean,
    settingsChangeReferer: SettingsChangeReferer
) : AnalyticsEvent() {
    init {
        // The Boolean is sent as "yes" or "no".
        addParam("wifi_only", if (wifiOnly) "yes" else "no")
        addParam("referer", settingsChangeReferer.referer)
    }

    override val eventCode: String
        get() = "wifi_only_toggled"
}
