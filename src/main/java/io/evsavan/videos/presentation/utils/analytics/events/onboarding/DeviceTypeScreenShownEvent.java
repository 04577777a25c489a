/*
 * Event with no parameters that is sent under the name device_type_screen_shown; only the name is
 * set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class DeviceTypeScreenShownEvent extends AnalyticsEvent {

    public DeviceTypeScreenShownEvent() {
        setEventName("device_type_screen_shown");
    }
}
