/*
 * Sets no event name; construction only calls increment on recording_days by one.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class RecordingDaysEvent : AnalyticsEvent() {

    init {
        increment("recording_days", 1)
    }
}
