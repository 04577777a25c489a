/*
 * Analytics event coded change_tier_failed that adds referer from PaywallReferrer.value and then
 * tier from AnanlyticsTariff.value.
 */
package io.evsavan.zalravio.analytics.events.paywall

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class ChangeTierFailedEvent(referer: PaywallReferrer, tier: AnanlyticsTariff) : AnalyticsEvent() {
    init {
        addParam("referer", referer.value)
        addParam("tier", tier.value)
    }

    override val eventCode: String
        get() = "change_tier_failed"

}
