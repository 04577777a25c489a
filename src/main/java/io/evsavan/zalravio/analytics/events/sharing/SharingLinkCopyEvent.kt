/*
 * Analytics event "sharing_link_copied" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.sharing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SharingLinkCopyEvent : AnalyticsEvent() {
    override val eventCode = "sharing_link_copied"
}
