/*
 * Contract for sending analytics: typed events, a user id after pairing, and raw named events with
 * optional string parameters.
 */
package io.evsavan.zalravio.analytics

import android.os.Bundle
import io.evsavan.zalravio.analytics.events.AnalyticsEvent

interface IAnalyticsSender {
    fun sendEvent(analyticsEvent: AnalyticsEvent)
    fun updateAnalyticsIdAfterPairing(analyticsId: String)
    fun reportEvent(event: String, params: Bundle? = null)
    fun reportEvent(event: String, vararg params: Pair<String, String>)
}
