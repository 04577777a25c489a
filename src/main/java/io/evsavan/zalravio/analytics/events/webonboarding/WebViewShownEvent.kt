/*
 * Analytics event, coded webview_shown, recording that a web view opened and carrying its starting
 * URL as start_url.
 */
package io.evsavan.zalravio.analytics.events.webonboarding

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class WebViewShownEvent(
    private val startUrl: String
) : AnalyticsEvent() {

    init {
        addParam("start_url", startUrl)
    }

    override val eventCode: String get() {
        return "webview_shown"
    }
}
