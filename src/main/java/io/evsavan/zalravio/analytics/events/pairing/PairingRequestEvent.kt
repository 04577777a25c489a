/*
 * Analytics event with the fixed code pairing_requested and no parameters.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class PairingRequestEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "pairing_requested"
}
