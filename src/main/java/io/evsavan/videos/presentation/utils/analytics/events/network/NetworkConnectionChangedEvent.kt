/*
 * Analytics event "network_connection_changed", sent with its name only; no connection details are
 * attached.
 */
package io.evsavan.videos.presentation.utils.analytics.events.network

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

// без параметров
class NetworkConnectionChangedEvent() : AnalyticsEvent() {
    init {
        setEventName("network_connection_changed")
    }
}
