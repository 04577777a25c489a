/*
 * Auth event named resend_code_requested, carrying the demo flag, server host and phone number
 * from BaseAuthEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth;

public class ResentOtpCodeEvent extends BaseAuthEvent {
    public ResentOtpCodeEvent(boolean fromDemo, String serverHost, String phoneNumber) {
        super(fromDemo,serverHost, phoneNumber);
        setEventName("resend_code_requested");
    }
}
