/*
 * Parameterless event reported under the code "tutorial_completed"; it adds no parameters.
 */
package io.evsavan.zalravio.analytics.events.launch

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class TutorialCompleteEvent : AnalyticsEvent() {
    override val eventCode: String get() {
        return "tutorial_completed"
    }
}
