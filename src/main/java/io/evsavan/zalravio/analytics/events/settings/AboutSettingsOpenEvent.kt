/*
 * Analytics event fired when the about-app screen opens, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class AboutSettingsOpenEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "about_app_opened"
}
