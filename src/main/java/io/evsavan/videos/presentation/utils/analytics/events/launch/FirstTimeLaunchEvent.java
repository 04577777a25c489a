/*
 * Event with no parameters that is sent under the name launch_first_time.
 */
package io.evsavan.videos.presentation.utils.analytics.events.launch;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class FirstTimeLaunchEvent extends AnalyticsEvent {

    public FirstTimeLaunchEvent() {
        setEventName("launch_first_time");
    }
}
