/*
 * Analytics event for a failed remote config load, carrying no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.remoteconfig

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class RemoteConfigLoadFailedEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "failed_to_load_remote_config"
}
