/*
 * Analytics event "web_reminder_shown", sent with its name only and no parameters.
 */
package io.evsavan.videos.presentation.utils.analytics.events.tips

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class ViewerWebReminderShownEvent : AnalyticsEvent() {

    init {
        setEventName("web_reminder_shown")
    }
}
