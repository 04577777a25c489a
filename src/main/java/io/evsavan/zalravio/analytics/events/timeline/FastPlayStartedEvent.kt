/*
 * Analytics event "fast_playback_started" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class FastPlayStartedEvent : AnalyticsEvent() {
    override val eventCode = "fast_playback_started"
}
