/*
 * Parameterless event with code "launch_first_time"; it is the only event in these files that
 * overrides isSingleSend, setting it to true.
 */
package io.evsavan.zalravio.analytics.events.launch

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class FirstLaunchEvent : AnalyticsEvent() {
    override val isSingleSend: Boolean
        get() = true

    override val eventCode: String get() {
        return "launch_first_time"
    }
}
