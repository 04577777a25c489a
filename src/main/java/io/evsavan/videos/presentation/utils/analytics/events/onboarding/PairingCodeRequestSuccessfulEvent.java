/*
 * Event with no parameters that is sent under the name pairing_code_request_successfull, spelled
 * exactly as in the code.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class PairingCodeRequestSuccessfulEvent extends AnalyticsEvent {

    public PairingCodeRequestSuccessfulEvent() {
        setEventName("pairing_code_request_successfull");
    }
}
