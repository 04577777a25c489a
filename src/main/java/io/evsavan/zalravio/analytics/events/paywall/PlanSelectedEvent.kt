/*
 * Analytics event coded plan_selected that adds referer and then tier, both taken from each enum's
 * value field.
 */
package io.evsavan.zalravio.analytics.events.paywall

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class PlanSelectedEvent(referer: PaywallReferrer, tier: AnanlyticsTariff) : AnalyticsEvent() {
    init {
        addParam("referer", referer.value)
        addParam("tier", tier.value)
    }

    override val eventCode: String
        get() = "plan_selected"

}
