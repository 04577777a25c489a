/*
 * Analytics event with the fixed code pairing_request_failed and no parameters.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class PairingRequestFailedEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "pairing_request_failed"

}
