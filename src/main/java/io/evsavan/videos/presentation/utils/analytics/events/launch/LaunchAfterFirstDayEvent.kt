/*
 * Analytics event named "launch_after_first_day"; only the name is set, with no parameters.
 */
package io.evsavan.videos.presentation.utils.analytics.events.launch

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

// параметров нет
class LaunchAfterFirstDayEvent : AnalyticsEvent() {

    init {
        setEventName("launch_after_first_day")
    }
}
