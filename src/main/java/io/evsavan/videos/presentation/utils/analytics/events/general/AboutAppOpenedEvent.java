/*
 * Event with no parameters that is sent under the name about_app_opened.
 */
package io.evsavan.videos.presentation.utils.analytics.events.general;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class AboutAppOpenedEvent extends AnalyticsEvent {

    public AboutAppOpenedEvent() {
        setEventName("about_app_opened");
    }
}
