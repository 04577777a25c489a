/*
 * Analytics event coded plans_closed with one referer parameter taken from PaywallReferrer.value.
 */
package io.evsavan.zalravio.analytics.events.paywall

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class PlansClosedEvent(referer: PaywallReferrer) : AnalyticsEvent() {
    init {
        addParam("referer", referer.value)
    }

    override val eventCode: String
        get() = "plans_closed"

}
