/*
 * Analytics event coded pairing_scanner_shown with one referer parameter, read from its own
 * RefererType.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class ShowScannerEvent(referer: RefererType) : AnalyticsEvent() {
    init {
        addParam("referer", referer.referer)
    }

    override val eventCode: String
        get() = "pairing_scanner_shown"

    /**
     * This RefererType is separate from the one in ShowQRCodeEvent; its values are qr, camera and
     * monitor.
     */
    sealed class RefererType(val referer: String) {
        object QR : RefererType("qr")

        object Camera : RefererType("camera")

        object Monitor : RefererType("monitor")
    }
}
