/*
 * Analytics event with code "sharing_failed" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.sharing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraSharingFailedEvent : AnalyticsEvent() {
    override val eventCode = "sharing_failed"
}
