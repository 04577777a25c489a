/*
 * Analytics event "fullscreen_mode_closed" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class FullscreenClosedEvent : AnalyticsEvent() {
    override val eventCode = "fullscreen_mode_closed"
}
