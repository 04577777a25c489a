/*
 * Analytics event with the fixed code pairing_scanner_closed and no parameters.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CloseScannerEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "pairing_scanner_closed"

}
