/*
 * Event "warmup_intro_shown" that stores the caller's step string, unchecked, as the "step"
 * parameter.
 */
package io.evsavan.zalravio.analytics.events.launch.warmup

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class WarmupIntroShown(step: String) : AnalyticsEvent() {

    init {
        addParam("step", step)
    }

    override val eventCode: String get() {
        return "warmup_intro_shown"
    }
}
