/*
 * Parameterless event with code "warmup_intro_skipped"; it does not record the step at which the
 * intro was skipped.
 */
package io.evsavan.zalravio.analytics.events.launch.warmup

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class WarmupIntroSkipped : AnalyticsEvent() {
    override val eventCode: String get() {
        return "warmup_intro_skipped"
    }
}
