/*
 * Analytics event with the fixed code camera_paired and no parameters.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraPairedEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "camera_paired"
}
