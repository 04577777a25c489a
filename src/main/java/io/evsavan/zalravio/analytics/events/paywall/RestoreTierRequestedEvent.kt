/*
 * Analytics event with the fixed code restore_tier_requested and no parameters.
 */
package io.evsavan.zalravio.analytics.events.paywall

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class RestoreTierRequestedEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "restore_tier_requested"

}
