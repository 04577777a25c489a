/*
 * Event with no parameters that is sent under the name pairing_code_request_failed; only the name
 * is set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class PairingCodeRequestFailedEvent extends AnalyticsEvent {

    public PairingCodeRequestFailedEvent() {
        setEventName("pairing_code_request_failed");
    }
}
