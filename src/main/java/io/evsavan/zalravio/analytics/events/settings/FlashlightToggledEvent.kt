/*
 * Analytics event for a flashlight toggle, recording the new state and the screen where the change
 * was made.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class FlashlightToggledEvent(
    flashlightEnabled: Boolean,
    settingsChangeReferer: SettingsChangeReferer,
) : AnalyticsEvent() {
    init {
        // The Boolean is sent as the text "yes" or "no", for example true gives "yes".
        addParam("flashlight_enabled", if (flashlightEnabled) "yes" else "no")
        addParam("referer", settingsChangeReferer.referer)
    }

    override val eventCode: String
        get() = "flashlight_toggled"
}
