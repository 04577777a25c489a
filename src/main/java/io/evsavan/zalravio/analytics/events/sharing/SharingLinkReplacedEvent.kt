/*
 * Analytics event "sharing_link_replaced" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.sharing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SharingLinkReplacedEvent : AnalyticsEvent() {
    override val eventCode = "sharing_link_replaced"
}
