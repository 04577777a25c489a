/*
 * Analytics event "pairing_skipped", sent with its name only and no parameters.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

// параметров нет
class PairingSkippedEvent : AnalyticsEvent() {

    init {
        setEventName("pairing_skipped")
    }
}
