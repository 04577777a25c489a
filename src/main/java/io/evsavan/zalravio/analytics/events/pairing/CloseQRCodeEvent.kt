/*
 * Analytics event with the fixed code pairing_code_closed and no parameters.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CloseQRCodeEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "pairing_code_closed"

}
