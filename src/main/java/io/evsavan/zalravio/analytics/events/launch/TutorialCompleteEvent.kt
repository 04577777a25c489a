package io.evsavan.zalravio.analytics.events.launch

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

/**
 * Event with no parameters, identified only by its event code.
 */
class TutorialCompleteEvent : AnalyticsEvent() {
    override fun getEventCode(): String {
        return "tutorial_completed"
    }
}
