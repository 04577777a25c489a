/*
 * Event with no parameters that is sent under the name pairing_code_requested; only the name is
 * set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class PairingCodeRequestedEvent extends AnalyticsEvent {

    public PairingCodeRequestedEvent() {
        setEventName("pairing_code_requested");
    }
}
