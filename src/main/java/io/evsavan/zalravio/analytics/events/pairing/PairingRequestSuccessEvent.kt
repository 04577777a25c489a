/*
 * Analytics event with the fixed code pairing_request_successfull and no parameters.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class PairingRequestSuccessEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "pairing_request_successfull"

}
