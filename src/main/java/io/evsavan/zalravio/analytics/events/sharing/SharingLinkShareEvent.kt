/*
 * Analytics event "sharing_send_requested" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.sharing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SharingLinkShareEvent : AnalyticsEvent() {
    override val eventCode = "sharing_send_requested"
}
