/*
 * Analytics event for a loaded remote config, sending each config entry as a parameter.
 */
package io.evsavan.zalravio.analytics.events.remoteconfig

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class RemoteConfigLoadedEvent(values: Map<String, String>) : AnalyticsEvent() {
    init {
        // Each key becomes a parameter name with its value unchanged, so an empty map adds no
        // parameters.
        for (entry in values.entries) {
            addParam(entry.key, entry.value)
        }
    }

    override val eventCode: String
        get() = "remote_config_loaded"
}
