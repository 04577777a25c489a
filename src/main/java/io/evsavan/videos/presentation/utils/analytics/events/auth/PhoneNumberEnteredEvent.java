/*
 * Auth event named phone_number_entered, carrying the demo flag, server host and phone number from
 * BaseAuthEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth;

public class PhoneNumberEnteredEvent extends BaseAuthEvent {
    public PhoneNumberEnteredEvent(boolean fromDemo, String serverHost, String phoneNumber) {
        super(fromDemo,serverHost, phoneNumber);
        setEventName("phone_number_entered");
    }
}
