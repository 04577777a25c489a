/*
 * Analytics event for a video quality change, recording the chosen quality and the screen where it
 * was made.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class QualityToggledEvent(
    qualityType: QualityType,
    referer: SettingsChangeReferer
) : AnalyticsEvent() {
    init {
        addParam("quality", qualityType.quality)
        addParam("referer", referer.referer)
    }

    /**
     * Closed set of qualities, each carrying the exact string sent as the "quality" parameter,
     * "HD" or "SD".
     */
    sealed class QualityType(val quality: String) {
        object HD : QualityType("HD")

        object SD : QualityType("SD")
    }

    override val eventCode: String
        get() = "quality_toggled"
}
