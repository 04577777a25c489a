package io.evsavan.zalravio.analytics.events.launch

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

/**
 * Reports a launch together with the server host in use.
 */
class LaunchEvent(serverHost: String) : AnalyticsEvent() {

    init {
        addParam("server_host", serverHost)
    }

    override fun getEventCode(): String {
        return "launch"
    }
}
