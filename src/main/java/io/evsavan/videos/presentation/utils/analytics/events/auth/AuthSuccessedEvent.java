/*
 * Auth event named successful_auth, carrying the demo flag, server host and phone number from
 * BaseAuthEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth;

public class AuthSuccessedEvent extends BaseAuthEvent {
    public AuthSuccessedEvent(boolean fromDemo, String serverHost, String phoneNumber) {
        super(fromDemo,serverHost, phoneNumber);
        setEventName("successful_auth");
    }
}
