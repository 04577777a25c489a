/*
 * An AnalyticsEvent subclass whose only behaviour is returning one fixed event code string.
 */
package io.evsavan.zalravio.analytics.events.permissions

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class WorkInBackgroundPermissionShowEvent : AnalyticsEvent() {
    override val eventCode: String get() {
        return "background_popup_shown"
    }
}
