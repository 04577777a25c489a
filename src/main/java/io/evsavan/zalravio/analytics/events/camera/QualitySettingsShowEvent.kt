/*
 * Event with no parameters, reported under the fixed code "quality_settings_shown".
 */
package io.evsavan.zalravio.analytics.events.camera

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class QualitySettingsShowEvent: AnalyticsEvent() {
    override val eventCode: String
        get() = "quality_settings_shown"
}
