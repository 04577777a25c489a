/*
 * Analytics event coded pairing_code_invalid that passes the given error code to addParam under
 * the key code.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class PairingCodeInvalidEvent(errorCode: String) : AnalyticsEvent() {
    init {
        addParam("code", errorCode)
    }

    override val eventCode: String
        get() = "pairing_code_invalid"
}
