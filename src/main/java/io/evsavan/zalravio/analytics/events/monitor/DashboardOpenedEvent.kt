/*
 * Dashboard open event that converts its two counts to decimal strings; for example, 3 cameras
 * gives "cameras_count" = "3".
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class DashboardOpenedEvent(camerasCount: Int, favoriteCount: Int) : AnalyticsEvent() {

    init {
        addParam("cameras_count", camerasCount.toString())
        addParam("favorites_count", favoriteCount.toString())
    }

    override val eventCode: String get() {
        return "dashboard_opened"
    }
}
