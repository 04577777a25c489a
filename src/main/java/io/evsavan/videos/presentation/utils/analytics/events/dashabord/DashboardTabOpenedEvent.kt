/*
 * Uses one fixed event name, dashboard_tab_opened, and passes the opened tab in the tab parameter,
 * as favourites or all.
 */
package io.evsavan.videos.presentation.utils.analytics.events.dashabord

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

/**
 * Sent when a dashboard tab (favourites or all cameras) is opened.
 */
class DashboardTabOpenedEvent(type: Type) : AnalyticsEvent() {

    enum class Type(val text: String) {
        FAVOURITES("favourites"),
        ALL("all")
    }

    init {
        eventName = "dashboard_tab_opened"
        addParameter("tab", type.text)
    }
}
