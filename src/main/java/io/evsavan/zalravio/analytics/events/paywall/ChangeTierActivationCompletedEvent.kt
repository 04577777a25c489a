/*
 * Analytics event with the fixed code change_tier_activation_completed and no parameters.
 */
package io.evsavan.zalravio.analytics.events.paywall

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class ChangeTierActivationCompletedEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "change_tier_activation_completed"
}
