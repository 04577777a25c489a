/*
 * Auth event named failed_auth, carrying the demo flag, server host and phone number from
 * BaseAuthEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth;

public class AuthFailedEvent extends BaseAuthEvent {
    public AuthFailedEvent(boolean fromDemo, String serverHost, String phoneNumber) {
        super(fromDemo,serverHost, phoneNumber);
        setEventName("failed_auth");
    }
}
