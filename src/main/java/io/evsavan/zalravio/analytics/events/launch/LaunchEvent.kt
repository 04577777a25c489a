/*
 * Launch event with code "launch" that stores the given server host string, unchanged, as its
 * "server_host" parameter.
 */
package io.evsavan.zalravio.analytics.events.launch

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class LaunchEvent(serverHost: String) : AnalyticsEvent() {

    init {
        addParam("server_host", serverHost)
    }

    override val eventCode: String get() {
        return "launch"
    }
}
