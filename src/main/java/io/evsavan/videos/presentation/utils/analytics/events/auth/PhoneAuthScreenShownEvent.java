/*
 * Parameterless event named phone_auth_screen_shown, logged with an empty parameter map and an
 * empty Bundle.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class PhoneAuthScreenShownEvent extends AnalyticsEvent {
    public PhoneAuthScreenShownEvent() {
        setEventName("phone_auth_screen_shown");
    }
}
