/*
 * Analytics event coded pairing_code_shown with one referer parameter, read from a RefererType
 * object.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class ShowQRCodeEvent(referer: RefererType) : AnalyticsEvent() {
    init {
        addParam("referer", referer.referer)
    }

    override val eventCode: String
        get() = "pairing_code_shown"

    /**
     * Sealed, so the referer can only be dashboard, scanner or monitor; for example, Scanner adds
     * referer=scanner.
     */
    sealed class RefererType(val referer: String) {
        object Dashboard : RefererType("dashboard")
        object Scanner : RefererType("scanner")
        object Monitor : RefererType("monitor")
    }
}
