/*
 * Analytics event with the fixed code restore_tier_missing and no parameters.
 */
package io.evsavan.zalravio.analytics.events.paywall

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class RestoreTierMissingEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "restore_tier_missing"

}
