/*
 * Analytics event "sharing_opened" tagged with a referer string taken from a closed set of
 * origins.
 */
package io.evsavan.zalravio.analytics.events.sharing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SharingOpenEvent(
    referer: RefererType
) : AnalyticsEvent() {
    init {
        addParam("referer", referer.referer)
    }

    override val eventCode = "sharing_opened"

    /**
     * Sealed, so callers choose Camera ("camera_mode") or Monitor ("monitor"), and a new origin
     * needs a new object here.
     */
    sealed class RefererType(
        val referer: String
    ) {
        object Camera : RefererType("camera_mode")
        object Monitor : RefererType("monitor")
    }
}
