/*
 * The event is always named dashboard_mode_toggled; the chosen layout goes in the mode parameter,
 * as list or tiles.
 */
package io.evsavan.videos.presentation.utils.analytics.events.dashabord

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

/**
 * Sent when the dashboard switches between the list and the tiles layout.
 */
class DashboardModeToggledEvent(type: Type) : AnalyticsEvent() {

    enum class Type(val text: String) {
        LIST("list"),
        TILES("tiles")
    }

    init {
        eventName = "dashboard_mode_toggled"
        addParameter("mode", type.text)
    }
}
