/*
 * Parameterless event named sign_out_confirmed, logged with empty Amplitude properties and an
 * empty Bundle.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SignOutConfirmedEvent extends AnalyticsEvent {
    public SignOutConfirmedEvent() {
        setEventName("sign_out_confirmed");
    }
}
